// Stand-in for Minecraft's server: one overworld, one player, the command manager, the tick and the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3222 player;
    private final class_2170 commandManager;

    public MinecraftServer(File worldFolder) {
        overworld = new class_3218(this, worldFolder);
        player = new class_3222(this, "Player");
        overworld.spawnPlayer(player);
        commandManager = new class_2170(this);
    }

    /** Runs each line of standard input as a command of the player, until `stop` or the end of input. */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer(new File(System.getProperty("world.dir", "run/world")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                server.execute(line.trim());
            }
        }
        server.stop();
    }

    public void execute(String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        commandManager.method_9249(commandManager.method_9235().parse(command, new class_2168(this, player, false)), command);
    }

    public void tick() {
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    /** Writes the dirty saved data and exits. */
    public void stop() {
        try {
            overworld.method_17983().save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.exit(0);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, false);
    }

    public LootTables method_58576() {
        return new LootTables();
    }

    public static class LootTables {
        /**
         * Any key gives a new rolling table here; Minecraft returns an empty table for a key with
         * no loaded data.
         */
        public class_52 method_58295(class_5321<class_52> key) {
            return new class_52(key);
        }
    }
}
