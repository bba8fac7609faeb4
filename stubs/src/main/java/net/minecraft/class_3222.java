// Stand-in for Minecraft's server player (class_3222): levels, effects, max health, and chat printed to the console.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public int field_7520;
    public final NetworkHandler field_13987 = new NetworkHandler();
    final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    final class_1324 maxHealth = new class_1324(20);
    boolean sneaking;
    boolean creative;
    private float lastDamage;

    /** The UUID is made from the name, as on an offline server, so it is the same on every start. */
    public class_3222(MinecraftServer server, String name) {
        super(class_1299.PLAYER, server.method_30002());
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    /** Effects and the invulnerability frames count down; health is kept within the max; then the entity tick. */
    @Override
    public void method_5773() {
        effects.values().removeIf(effect -> effect.duration != -1 && --effect.duration <= 0);
        field_6008 = Math.max(0, field_6008 - 1);
        health = Math.min(health, maxHealth());
        super.method_5773();
    }

    /** As in the game, a hit is ignored in creative, or within the frames of an earlier hit as strong. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_5679(world, source) || field_6008 > 10 && amount <= lastDamage) {
            return false;
        }
        field_6008 = 20;
        lastDamage = amount;
        return super.method_64397(world, source, amount);
    }

    public boolean method_5679(class_3218 world, class_1282 source) {
        return creative && !source.method_48789(class_8103.field_42242);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[overlay] " : "") + message);
    }

    public void method_5783(String sound, float volume, float pitch) {
        System.out.println("[sound] " + sound);
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_6025(float amount) {
        health = Math.min(maxHealth(), health + amount);
    }

    public float maxHealth() {
        return (float) maxHealth.value();
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public class_1324 method_5996(String attribute) {
        return attribute.equals(class_5134.field_23716) ? maxHealth : null;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public class NetworkHandler {
        /** The client's side of the packets: titles and subtitles are printed. */
        public void method_14364(Record packet) {
            if (packet instanceof class_5904 title) {
                System.out.println("[title] " + title.text());
            } else if (packet instanceof class_5903 subtitle) {
                System.out.println("[subtitle] " + subtitle.text());
            }
        }
    }
}
