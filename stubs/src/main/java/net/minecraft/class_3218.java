// Stand-in for Minecraft's server world (class_3218): flat terrain, a border, entities, chests and saved data.
package net.minecraft;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    static final class_5321<class_1937> OVERWORLD = new class_5321<>("minecraft:overworld");
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    final Map<class_2338, class_2595> chests = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    final List<String> structures = new ArrayList<>();
    final Border border = new Border();
    private final SavedData savedData;
    private final Rand random = new Rand();
    class_3222 player;
    long time;
    int particles;

    public class_3218(MinecraftServer server, File folder) {
        super(false);
        this.server = server;
        this.savedData = new SavedData(folder);
    }

    /** Fires START_WORLD_TICK, ticks the player, then the other entities, and drops the dead. */
    public void tick() {
        time++;
        ServerTickEvents.START_WORLD_TICK.listeners.forEach(listener -> listener.onStartTick(this));
        player.method_5773();
        new ArrayList<>(entities).forEach(class_1297::method_5773);
        entities.removeIf(entity -> entity.removed);
    }

    public void spawnPlayer(class_3222 player) {
        this.player = player;
        player.method_5808(0.5, method_8624(class_2902.class_2903.field_13202, 0, 0), 0.5, 0, 0);
    }

    public long method_75260() {
        return time;
    }

    /**
     * Position and category are ignored, and only the one player hears the sound; Minecraft plays
     * it to the nearby players other than the excepted one.
     */
    public void method_43128(class_3222 except, double x, double y, double z, String sound, class_3419 category, float volume, float pitch) {
        if (player != except) {
            player.method_5783(sound, volume, pitch);
        }
    }

    /**
     * Only the count is added up and nothing is sent; Minecraft sends the particles to nearby
     * players.
     */
    public void method_65096(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
    }

    public Border method_8621() {
        return border;
    }

    /** Placed blocks first; else bedrock at -64, stone, dirt, grass at 63 and air from 64 up. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 placed = blocks.get(pos);
        if (placed != null) {
            return placed;
        }
        int y = pos.y();
        class_2248 block = y < -64 || y > 63 ? class_2246.AIR : y == -64 ? class_2246.field_9987
                : y < 60 ? class_2246.STONE : y < 63 ? class_2246.DIRT : class_2246.GRASS_BLOCK;
        return block.method_9564();
    }

    /**
     * Always true in this stub; Minecraft returns false when the state is unchanged and also
     * updates neighbours as its flags ask.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        chests.remove(pos);
        if (state.method_27852(class_2246.field_10034)) {
            chests.put(pos, new class_2595());
        }
        return true;
    }

    public Object method_8321(class_2338 pos) {
        return chests.get(pos);
    }

    /**
     * The heightmap type is ignored here: any block that is not AIR counts as the top.
     */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = 319; y >= -64; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return -64;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        return true;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> box.intersects(entity.method_5829()) && filter.test(entity)).toList();
    }

    public class_1297 method_66347(UUID uuid) {
        return entities.stream().filter(entity -> entity.uuid.equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Only the single player is searched here; Minecraft looks through every player in the world.
     */
    public class_1657 method_18470(UUID uuid) {
        return player.uuid.equals(uuid) ? player : null;
    }

    public class_5321<class_1937> method_27983() {
        return OVERWORLD;
    }

    /** Chunks within 8 of the player's chunk are loaded. */
    public boolean method_37116(long chunk) {
        long playerChunk = class_1923.method_37232(player.method_24515());
        return Math.abs((int) chunk - (int) playerChunk) <= 8 && Math.abs((int) (chunk >>> 32) - (int) (playerChunk >>> 32)) <= 8;
    }

    public DamageSources method_48963() {
        return new DamageSources();
    }

    public Rand method_8409() {
        return random;
    }

    public Registries method_30349() {
        return new Registries();
    }

    public SavedData method_17983() {
        return savedData;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public static class Border {
        double centerX;
        double centerZ;
        double size = 60_000_000;

        public void method_11978(double x, double z) {
            centerX = x;
            centerZ = z;
        }

        public void method_11969(double size) {
            this.size = size;
        }

        public double method_11965() {
            return size;
        }

        public double method_11964() {
            return centerX;
        }

        public double method_11980() {
            return centerZ;
        }
    }

    public static class DamageSources {
        public class_1282 method_48829() {
            return new class_1282("generic");
        }
    }

    public static class Rand extends Random {
        public long method_43055() {
            return nextLong();
        }
    }

    public static class Registries {
        @SuppressWarnings("unchecked")
        public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
            return (class_2378<T>) Map.of(class_7924.field_41254, class_2246.REGISTRY).get(key);
        }
    }

    /** Saved data, one JSON file a type in the world folder, decoded and encoded by the type's codec. */
    public static class SavedData {
        private final File folder;
        private final Map<class_10741<?>, class_18> loaded = new LinkedHashMap<>();

        SavedData(File folder) {
            this.folder = folder;
        }

        @SuppressWarnings("unchecked")
        public <T extends class_18> T method_17924(class_10741<T> type) {
            T state = (T) loaded.get(type);
            if (state != null) {
                return state;
            }
            File file = new File(folder, type.id() + ".json");
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    state = type.codec().decode(new Gson().fromJson(reader, Object.class));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else {
                state = type.constructor().get();
            }
            loaded.put(type, state);
            return state;
        }

        @SuppressWarnings("unchecked")
        public void save() throws IOException {
            folder.mkdirs();
            for (Map.Entry<class_10741<?>, class_18> entry : loaded.entrySet()) {
                if (entry.getValue().dirty) {
                    try (Writer writer = new FileWriter(new File(folder, entry.getKey().id() + ".json"))) {
                        new Gson().toJson(((class_10741<class_18>) entry.getKey()).codec().encode(entry.getValue()), writer);
                    }
                    entry.getValue().dirty = false;
                }
            }
        }
    }
}
