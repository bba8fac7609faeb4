/*
 * Keeps per-player upgrade levels (strength, feather, haste, health, bank) in one shared instance
 * fetched through TYPE from the server's method_30002 world, keyed by the player's method_5845
 * string and serialized by CODEC. The setters store a level and call markChanged (method_80 on
 * that instance). Strength, haste and health are also applied at once. tickPermanentEffects,
 * called from the player tick mixin, reapplies the effects, resyncs the max-health modifier and
 * slows falling every tick.
 */
package org.galnezo.playerlevelrandomizer.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10741;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_18;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public class ModStateUpgrades extends class_18 {
    private static final String STATE_ID = "playerlevelrandomizer_upgrades";
    private static final class_2960 HEALTH_MODIFIER_ID = class_2960.method_60655("playerlevelrandomizer", "permanent_health_boost");
    /**
     * Every field is optional with default 0, so an entry missing a field still decodes.
     */
    private static final Codec<UpgradeData> UPGRADE_DATA_CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    Codec.INT.optionalFieldOf("strength", 0).forGetter(data -> data.strength),
                    Codec.INT.optionalFieldOf("feather", 0).forGetter(data -> data.feather),
                    Codec.INT.optionalFieldOf("haste", 0).forGetter(data -> data.haste),
                    Codec.INT.optionalFieldOf("health", 0).forGetter(data -> data.health),
                    Codec.INT.optionalFieldOf("bank", 0).forGetter(data -> data.bank)
            )
            .apply(instance, (strength, feather, haste, health, bank) ->
                    new UpgradeData(strength, feather, haste, health, bank)));
    /**
     * Decodes a map from player key to record and builds a state from it; encoding reads players
     * back out.
     */
    private static final Codec<ModStateUpgrades> CODEC = Codec.unboundedMap(Codec.STRING, UPGRADE_DATA_CODEC)
            .xmap(ModStateUpgrades::new, state -> state.players);
    /**
     * Pairs STATE_ID, the empty-state constructor and CODEC for the method_17924 lookup in
     * getState.
     */
    private static final class_10741<ModStateUpgrades> TYPE = new class_10741<>(
            STATE_ID, ModStateUpgrades::new, CODEC, class_4284.field_45077
    );

    /**
     * getData adds a zeroed entry on first access, so even reading a new player's level creates an
     * entry, without calling markChanged.
     */
    private final Map<String, UpgradeData> players;

    public ModStateUpgrades() {
        this(new HashMap<>());
    }

    private ModStateUpgrades(Map<String, UpgradeData> players) {
        // Copied into a HashMap owned by this instance, so computeIfAbsent and field updates act
        // on this map.
        this.players = new HashMap<>(players);
    }

    public static void applyStrength(class_3222 player, int level) {
        UpgradeData data = getData(player);
        // The level is stored as given. Clamping to 0 happens only in the UpgradeData constructor.
        data.strength = level;
        markChanged(player);
        refreshEffects(player);
    }

    public static void applyFeatherFalling(class_3222 player, int level) {
        UpgradeData data = getData(player);
        data.feather = level;
        // No immediate effect: feather acts only through tickPermanentEffects.
        markChanged(player);
    }

    public static void applyHaste(class_3222 player, int level) {
        UpgradeData data = getData(player);
        data.haste = level;
        markChanged(player);
        refreshEffects(player);
    }

    public static void applyHealthBoost(class_3222 player, int level) {
        UpgradeData data = getData(player);
        int previousLevel = data.health;
        data.health = level;
        markChanged(player);
        // The modifier is synced before method_6025 so the raised maximum is already in place.
        syncHealthModifier(player, level);

        if (level > previousLevel) {
            // Example: going from level 1 to 3 passes (3 - 1) * 4 = 8, the same amount the
            // modifier grew by. A downgrade passes nothing.
            player.method_6025((level - previousLevel) * 4.0f);
        }
    }

    public static void setBankLevel(class_3222 player, int level) {
        UpgradeData data = getData(player);
        data.bank = level;
        markChanged(player);
    }

    public static int getStrengthLevel(class_3222 player) {
        return getData(player).strength;
    }

    public static int getFeatherFallingLevel(class_3222 player) {
        return getData(player).feather;
    }

    public static int getHasteLevel(class_3222 player) {
        return getData(player).haste;
    }

    public static int getHealthLevel(class_3222 player) {
        return getData(player).health;
    }

    public static int getBankLevel(class_3222 player) {
        return getData(player).bank;
    }

    public static void tickPermanentEffects(class_3222 player) {
        UpgradeData data = getData(player);
        refreshEffects(player, data);
        syncHealthModifier(player, data.health);

        // Only while vertical velocity is below -0.2 and method_5715 is false. Each such tick
        // scales that velocity by 1 - 0.05 * feather (level 3 gives 0.85), sends a class_2743
        // built from the player and zeroes field_6017.
        if (data.feather > 0 && player.method_18798().field_1351 < -0.2 && !player.method_5715()) {
            double reduction = 0.05 * data.feather;
            player.method_18800(player.method_18798().field_1352, player.method_18798().field_1351 * (1.0 - reduction), player.method_18798().field_1350);
            player.field_13987.method_14364(new class_2743(player));
            player.field_6017 = 0;
        }
    }

    /**
     * Resolves the state from the player's server on every call and creates a zeroed entry for an
     * unknown key.
     */
    private static UpgradeData getData(class_3222 player) {
        return getState(player.method_51469().method_8503()).players
                .computeIfAbsent(player.method_5845(), uuid -> new UpgradeData());
    }

    private static ModStateUpgrades getState(MinecraftServer server) {
        // One instance for all players, always taken from method_30002 whatever world the player
        // is in.
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    private static void markChanged(class_3222 player) {
        getState(player.method_51469().method_8503()).method_80();
    }

    private static void refreshEffects(class_3222 player) {
        refreshEffects(player, getData(player));
    }

    private static void refreshEffects(class_3222 player, UpgradeData data) {
        if (data.strength > 0) {
            applyPermanentStatusEffect(player, class_1294.field_5910, data.strength);
        }

        if (data.haste > 0) {
            applyPermanentStatusEffect(player, class_1294.field_5917, data.haste);
        }
    }

    private static void applyPermanentStatusEffect(class_3222 player, class_6880<class_1291> effect, int level) {
        // Reapplies when the effect is missing or its amplifier is below level - 1 (level 2 means
        // amplifier 1). A stronger existing effect is left alone.
        if (!player.method_6059(effect) || player.method_6112(effect).method_5578() < level - 1) {
            player.method_6092(new class_1293(effect, -1, level - 1, false, false, true));
        }
    }

    private static void syncHealthModifier(class_3222 player, int level) {
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth == null) {
            return;
        }

        // Level 0 or below removes the modifier, undoing any earlier bonus.
        if (level <= 0) {
            maxHealth.method_6200(HEALTH_MODIFIER_ID);
            return;
        }

        // 4.0 per level, so level 5 adds 20.0.
        double bonusValue = level * 4.0;
        class_1322 existing = maxHealth.method_6199(HEALTH_MODIFIER_ID);
        // Skips remove-and-add when value and operation already match, since this runs every tick.
        if (existing != null
                && existing.comp_2449() == bonusValue
                && existing.comp_2450() == class_1322.class_1323.field_6328) {
            return;
        }

        maxHealth.method_6200(HEALTH_MODIFIER_ID);
        maxHealth.method_26837(new class_1322(HEALTH_MODIFIER_ID, bonusValue, class_1322.class_1323.field_6328));
    }

    private static class UpgradeData {
        private int strength;
        private int feather;
        private int haste;
        private int health;
        private int bank;

        private UpgradeData() {
            this(0, 0, 0, 0, 0);
        }

        private UpgradeData(int strength, int feather, int haste, int health, int bank) {
            // Negative values are clamped to 0 whenever data is constructed, including on decode.
            this.strength = Math.max(0, strength);
            this.feather = Math.max(0, feather);
            this.haste = Math.max(0, haste);
            this.health = Math.max(0, health);
            this.bank = Math.max(0, bank);
        }
    }
}
