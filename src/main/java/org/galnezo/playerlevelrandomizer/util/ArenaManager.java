/*
 * Tracks one arena per player in a static map keyed by player UUID, each entry holding its mob
 * UUIDs and the key of the world they belong to. register must be called once so that tick runs at
 * the start of every world tick, and startArena adds entries. Each tick damages living arena mobs
 * near the border edge. When none of an entry's mobs is found alive, tick calls finishArena and
 * drops the entry.
 */
package org.galnezo.playerlevelrandomizer.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_39;
import net.minecraft.class_5321;

public class ArenaManager {
    private static final Map<UUID, ArenaData> activeArenas = new HashMap<>();

    public static void register() {
        // Check the arena mobs every world tick
        ServerTickEvents.START_WORLD_TICK.register(ArenaManager::tick);
    }

    public static void startArena(UUID playerUuid, List<UUID> mobUuids, class_3218 world) {
        // A second arena for the same player replaces the first entry, so the earlier mobs stop
        // being tracked.
        activeArenas.put(playerUuid, new ArenaData(mobUuids, world.method_27983()));
    }

    /**
     * Runs once per world, so an entry is handled only in the world whose key equals its stored
     * worldKey.
     */
    private static void tick(class_3218 world) {
        Iterator<Map.Entry<UUID, ArenaData>> it = activeArenas.entrySet().iterator();
        
        while (it.hasNext()) {
            Map.Entry<UUID, ArenaData> entry = it.next();
            UUID playerUuid = entry.getKey();
            ArenaData data = entry.getValue();

            // Ensure we are checking the correct world
            if (!world.method_27983().equals(data.worldKey)) continue;

            boolean allDead = true;
            // Example: a size of 20 centered at (0, 0) gives radius 10, so a mob at x = 9.6 is
            // damaged because 9.6 >= 9.5.
            double borderRadius = world.method_8621().method_11965() / 2.0;
            double centerX = world.method_8621().method_11964();
            double centerZ = world.method_8621().method_11980();

            // A UUID that method_66347 does not resolve, or whose entity fails method_5805, counts
            // as dead. An empty mob list therefore finishes on the first matching tick.
            for (UUID mobUuid : data.mobUuids) {
                class_1297 entity = world.method_66347(mobUuid);
                if (entity != null && entity.method_5805()) {
                    allDead = false;

                    // Check if mob is touching or outside the border
                    double distToCenterX = Math.abs(entity.method_23317() - centerX);
                    double distToCenterZ = Math.abs(entity.method_23321() - centerZ);

                    // If the mob is within half a block of the border edge, damage it
                    if (distToCenterX >= borderRadius - 0.5 || distToCenterZ >= borderRadius - 0.5) {
                        // 4 damage every tick for as long as the mob stays inside the edge band.
                        entity.method_64397(world, world.method_48963().method_48829(), 4f);
                        // Particle effect at the damaged mob
                        world.method_65096(class_2398.field_11251, entity.method_23317(), entity.method_23318() + 1, entity.method_23321(), 5, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            }

            if (allDead) {
                finishArena(world, playerUuid);
                // Removing through the iterator lets the map change mid-loop without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    private static void finishArena(class_3218 world, UUID playerUuid) {
        // The border is reset even when method_18470 finds no player. In that case no chest or
        // message is given.
        class_1657 player = world.method_18470(playerUuid);
        
        // Reset border
        world.method_8621().method_11969(60_000_000.0);
        

        if (player != null) {
            class_2338 chestPos = player.method_24515();
            // Whatever block is at the player's method_24515 position is overwritten.
            world.method_8501(chestPos, class_2246.field_10034.method_9564()); 
            // The null check covers the case where method_8321 returns no block entity at that
            // position.
            class_2595 chest = (class_2595) world.method_8321(chestPos);
            
            if (chest != null) {
                chest.method_54867(class_39.field_356, world.method_8409().method_43055());
            }
            player.method_7353(class_2561.method_43470("§a§lArena Cleared! §r§7Claim your reward."), true);
        }
    }

    private static class ArenaData {
        List<UUID> mobUuids;
        class_5321<class_1937> worldKey;

        public ArenaData(List<UUID> mobUuids, class_5321<class_1937> worldKey) {
            this.mobUuids = mobUuids;
            this.worldKey = worldKey;
        }
    }
}
