/*
 * Turns a player's level-up into one random world event. onLevelUp skips null players and players
 * failing the method_31481 and method_5805 checks, then enforces a per-player cooldown. It plays
 * sounds and particles, sends two text packets naming the event and the new level, and dispatches
 * to one handler picked from a weighted pool. The handlers scale with the new level through mob
 * and animal counts, structure attempts, loot items, block-shift radius, and effect counts and
 * durations; the trader event alone ignores it.
 */
package org.galnezo.playerlevelrandomizer.event;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

import org.galnezo.playerlevelrandomizer.entity.ExpTraderEntity;
import org.galnezo.playerlevelrandomizer.util.ArenaManager;
import org.galnezo.playerlevelrandomizer.util.AsyncBlockReplacer;
import org.galnezo.playerlevelrandomizer.util.TraderOffers;

public class LevelUpHandler {
    /**
     * Shared by every event for offsets, picks and loot-table seeds.
     */
    private static final Random RANDOM = new Random();
    /**
     * Minimum number of server ticks between two events for one player, here 80.
     */
    private static final int EVENT_COOLDOWN_TICKS = 20 * 4;
    /**
     * Cap for getBlockShiftRadius, reached from level 40 upward.
     */
    private static final int MAX_BLOCK_SHIFT_RADIUS = 14;
    /**
     * Tick of each player's last event, keyed by UUID; it is written only when an event actually
     * fires.
     */
    private static final Map<UUID, Long> LAST_EVENT_TICKS = new HashMap<>();
    /**
     * Tables that loot rain draws from; createRandomLootStack picks one uniformly on each attempt.
     */
    private static final List<class_5321<class_52>> LOOT_RAIN_TABLES = List.of(
            class_39.field_434,
            class_39.field_17107,
            class_39.field_17009,
            class_39.field_16748,
            class_39.field_16593,
            class_39.field_274,
            class_39.field_38438,
            class_39.field_38439,
            class_39.field_24046,
            class_39.field_24047,
            class_39.field_24048,
            class_39.field_615,
            class_39.field_683,
            class_39.field_800,
            class_39.field_842
    );

    public static void onLevelUp(class_3222 player, int newLevel) {
        if (player == null || player.method_31481() || !player.method_5805()) return;

        class_3218 world = player.method_51469();
        long serverTicks = world.method_75260();
        // A player with no entry defaults to -80, so the first level-up passes the cooldown
        // whenever the tick count is not negative.
        long lastEventTick = LAST_EVENT_TICKS.getOrDefault(player.method_5667(), (long) -EVENT_COOLDOWN_TICKS);

        // Example: with the last event at tick 1000, a level-up at 1079 is dropped and one at 1080
        // fires; dropped level-ups leave the stored tick unchanged.
        if ((serverTicks - lastEventTick) < EVENT_COOLDOWN_TICKS) return;

        LAST_EVENT_TICKS.put(player.method_5667(), serverTicks);

        sendEffects(player, world);

        // Duplicate entries make those events more likely to be picked.
        List<String> eventPool = new ArrayList<>(List.of("Structure Invasion", "Structure Invasion", "Loot Rain", "Block Shift", "Block Shift", "Effect Roulette", "Animal Invasion", "LEVEL TRADER", "LEVEL TRADER"));
        // Trial Arena joins the nine base entries one time in ten and then holds 1 of 10 slots, so
        // it fires about 1% of the time; without it, each doubled event has 2 chances in 9.
        if (RANDOM.nextInt(10) == 0) {
            eventPool.add("Trial Arena");
        }

        String selectedEvent = eventPool.get(RANDOM.nextInt(eventPool.size()));

        player.field_13987.method_14364(new class_5904(class_2561.method_43470("§b§l" + selectedEvent)));
        player.field_13987.method_14364(new class_5903(class_2561.method_43470("§6§lLEVEL UP! (§f" + newLevel + "§6)")));

        // Case labels must match the pool strings exactly; an unmatched name would still send its
        // text but start nothing.
        switch (selectedEvent) {
            case "Trial Arena" -> startArenaEvent(player, world, newLevel);
            case "Structure Invasion" -> startStructureEvent(player, world, newLevel);
            case "Loot Rain" -> startLootRain(player, world, newLevel);
            case "Block Shift" -> startBlockShift(player, world, newLevel);
            case "Effect Roulette" -> startPotionRoulette(player, newLevel);
            case "Animal Invasion" -> startAnimalInvasion(player, world, newLevel);
            // The only event that does not use newLevel.
            case "LEVEL TRADER" -> spawnExpTrader(player, world);
        }
    }

    private static void sendEffects(class_3222 player, class_3218 world) {
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14671, class_3419.field_15250, 1.0F, 0.8F);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15250, 1.0F, 1.0F);
        world.method_65096(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 0.5, 0.5, 0.5, 0.1);
    }

    private static void startArenaEvent(class_3222 player, class_3218 world, int level) {
        player.method_7353(class_2561.method_43470("§8[§bEvent§8] §7A trial arena has appeared! Defeat all monsters."), false);
        // method_8621() is given the player's x and z through method_11978 and a value of level ×
        // 5 through method_11969, e.g. 50.0 at level 10.
        world.method_8621().method_11978(player.method_23317(), player.method_23321());
        world.method_8621().method_11969(level * 5.0);
        List<class_1299<?>> mobTypes = List.of(class_1299.field_6051, class_1299.field_6137, class_1299.field_6046, class_1299.field_6079);
        List<UUID> spawnedMobs = new ArrayList<>();

        // One mob per level, each at x and z offsets from -5 to 4 and at the player's own height.
        for (int i = 0; i < level; i++) {
            class_2338 spawnPos = player.method_24515().method_10069(RANDOM.nextInt(10) - 5, 0, RANDOM.nextInt(10) - 5);
            class_1297 mob = mobTypes.get(RANDOM.nextInt(mobTypes.size())).method_47821(world, spawnPos, class_3730.field_16467);
            // A null result means that spawn failed, so only the UUIDs of mobs actually created
            // reach ArenaManager.
            if (mob != null) spawnedMobs.add(mob.method_5667());
        }

        spawnRewardChest(player, world, level);

        ArenaManager.startArena(player.method_5667(), spawnedMobs, world);
    }

    /**
     * Replaces whatever block sits at offset (2, 0, 2) with field_10034's default state, then
     * seeds its loot from a level bracket: below 10, 10 to 24, 25 to 49, and 50 or more each use a
     * different table.
     */
    private static void spawnRewardChest(class_3222 player, class_3218 world, int level) {
        class_2338 chestPos = player.method_24515().method_10069(2, 0, 2);
        world.method_8501(chestPos, class_2246.field_10034.method_9564());

        class_5321<class_52> lootTable;
        if (level < 10) {
            lootTable = class_39.field_434;
        } else if (level < 25) {
            lootTable = class_39.field_472;
        } else if (level < 50) {
            lootTable = class_39.field_24046;
        } else {
            lootTable = class_39.field_274;
        }

        // The seed is set only if a class_2595 block entity is found there; the reward message is
        // sent either way.
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_54867(lootTable, RANDOM.nextLong());
        }
        player.method_7353(class_2561.method_43470("§6[Reward] A supply chest has been spawned!"), false);
    }

    private static void startStructureEvent(class_3222 player, class_3218 world, int level) {
        String[] structures = {
                "minecraft:desert_pyramid", "minecraft:pillager_outpost", "minecraft:bastion_remnant",
                "minecraft:fortress", "minecraft:village_plains", "minecraft:igloo",
                "minecraft:shipwreck", "minecraft:end_city"
        };

        String selected = structures[RANDOM.nextInt(structures.length)];
        // Attempts are min(level, 3): one at level 1, three from level 3 on.
        int count = Math.min(level, 3);

        for (int i = 0; i < count; i++) {
            // x and z offsets run from -40 to 39; y is whatever method_8624 with field_13202
            // reports for that column.
            int x = (int) player.method_23317() + RANDOM.nextInt(80) - 40;
            int z = (int) player.method_23321() + RANDOM.nextInt(80) - 40;
            int y = world.method_8624(class_2902.class_2903.field_13202, x, z);

            class_2338 pos = new class_2338(x, y, z);

            // A spot that isAreaSafe rejects is skipped, not retried, so fewer than count
            // structures may appear.
            if (isAreaSafe(world, pos)) {
                String command = "place structure " + selected + " " + x + " " + y + " " + z;
                // Placement goes through the server's own place structure command, parsed against
                // a source built from method_3739 for this world and then executed.
                CommandDispatcher<class_2168> dispatcher = world.method_8503().method_3734().method_9235();
                class_2168 source = world.method_8503().method_3739().method_9227(world).method_9217();
                ParseResults<class_2168> parseResults = dispatcher.parse(command, source);
                world.method_8503().method_3734().method_9249(parseResults, command);
            }
        }
    }

    /**
     * Scans the 27 positions from pos minus 1 to pos plus 1 on every axis and fails on the first
     * field_10398, field_10260 or field_9987 block.
     */
    private static boolean isAreaSafe(class_3218 world, class_2338 pos) {
        for (class_2338 checkPos : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos.method_10069(1, 1, 1))) {
            class_2680 state = world.method_8320(checkPos);
            if (state.method_27852(class_2246.field_10398) || state.method_27852(class_2246.field_10260) || state.method_27852(class_2246.field_9987))
                return false;
        }
        return true;
    }

    /**
     * Spawns the trader at the player's position with a uniformly chosen trader type.
     */
    private static void spawnExpTrader(class_3222 player, class_3218 world) {
        ExpTraderEntity trader = new ExpTraderEntity(class_1299.field_17713, world);
        TraderOffers.TraderType[] traderTypes = TraderOffers.TraderType.values();
        TraderOffers.TraderType traderType = traderTypes[RANDOM.nextInt(traderTypes.length)];
        trader.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0f, 0f);
        // The custom name is the only place the type is kept; ExpTraderEntity.getTraderType reads
        // it back from this plain display name.
        trader.method_5665(class_2561.method_43470(traderType.displayName()).method_27695(class_124.field_1075, class_124.field_1067));
        trader.method_5977(false);
        world.method_8649(trader);
        player.method_7353(class_2561.method_43470("§b[Event] " + traderType.displayName() + " has appeared!"), false);
    }

    /**
     * One parameter set, centred on the player's block with the player attached and context
     * field_1179, is reused for every item this event drops.
     */
    private static void startLootRain(class_3222 player, class_3218 world, int level) {
        class_243 originPos = player.method_24515().method_46558();
        class_8567 lootParameters = new class_8567.class_8568(world)
                .method_51874(class_181.field_24424, originPos)
                .method_51874(class_181.field_1226, player)
                .method_51875(class_173.field_1179);
        int itemCount = getLootRainItemCount(level);

        for (int i = 0; i < itemCount; i++) {
            createRandomLootStack(world, lootParameters).ifPresent(stack -> dropLootRainItem(player, world, stack));
        }
    }

    /**
     * Example: level 3 gives 1, level 10 gives 2, level 20 gives 3, level 30 gives 4 and level 60
     * gives 6; the cap of 8 is reached at level 100.
     */
    private static int getLootRainItemCount(int level) {
        if (level < 5) return 1;
        if (level < 15) return 2;
        if (level < 30) return 3;
        return Math.min(8, 3 + (level / 20));
    }

    /**
     * Makes up to eight tries, each rolling a random table. The first roll with any non-empty
     * stack yields a copy of one of them cut to count 1; if all eight are empty, the result is
     * empty and that item is skipped.
     */
    private static Optional<class_1799> createRandomLootStack(class_3218 world, class_8567 lootParameters) {
        for (int attempt = 0; attempt < 8; attempt++) {
            class_5321<class_52> selectedTable = LOOT_RAIN_TABLES.get(RANDOM.nextInt(LOOT_RAIN_TABLES.size()));
            class_52 lootTable = world.method_8503().method_58576().method_58295(selectedTable);
            List<class_1799> generatedStacks = new ArrayList<>();

            lootTable.method_51882(lootParameters, stack -> {
                if (!stack.method_7960()) {
                    generatedStacks.add(stack.method_7972());
                }
            });

            if (!generatedStacks.isEmpty()) {
                class_1799 selectedStack = generatedStacks.get(RANDOM.nextInt(generatedStacks.size())).method_7972();
                selectedStack.method_7939(1);
                return Optional.of(selectedStack);
            }
        }

        return Optional.empty();
    }

    /**
     * Spawns the item 8 blocks above the player within ±2 on x and z, with velocity (0, -0.2, 0)
     * and method_6988 applied before spawning.
     */
    private static void dropLootRainItem(class_3222 player, class_3218 world, class_1799 stack) {
        class_1542 item = new class_1542(
                world,
                player.method_23317() + (RANDOM.nextDouble() * 4.0 - 2.0),
                player.method_23318() + 8.0,
                player.method_23321() + (RANDOM.nextDouble() * 4.0 - 2.0),
                stack
        );
        item.method_6988();
        item.method_18800(0.0, -0.2, 0.0);
        world.method_8649(item);
    }

    /**
     * Picks one registered block whose default state passes isValidBlockShiftTarget, announces it,
     * and hands the replacement around the player's block to AsyncBlockReplacer.
     */
    private static void startBlockShift(class_3222 player, class_3218 world, int level) {
        class_2378<class_2248> blockRegistry = world.method_30349().method_30530(class_7924.field_41254);
        List<class_2248> allBlocks = blockRegistry.method_10220()
                .filter(LevelUpHandler::isValidBlockShiftTarget)
                .toList();

        // An empty candidate list ends the event here, since nextInt(0) would throw.
        if (allBlocks.isEmpty()) {
            player.method_7353(class_2561.method_43470("§8[§bEvent§8] §7Block Shift fizzled out."), false);
            return;
        }

        class_2248 randomBlock = allBlocks.get(RANDOM.nextInt(allBlocks.size()));
        class_2680 targetState = randomBlock.method_9564();
        int radius = getBlockShiftRadius(level);

        player.method_7353(class_2561.method_43470("§8[§bEvent§8] §7The world is shifting into §f" + randomBlock.method_9518().getString() + "§7!"), false);
        AsyncBlockReplacer.scheduleReplacement(world, player.method_24515(), radius, targetState);
    }

    /**
     * Example: level 1 gives 4, level 10 gives 6, and level 40 or more gives 14; levels below 1
     * count as 1.
     */
    private static int getBlockShiftRadius(int level) {
        return Math.min(MAX_BLOCK_SHIFT_RADIUS, 4 + (Math.max(1, level) / 4));
    }

    /**
     * A block qualifies only if its default state has method_26215 and method_31709 false, and
     * both method_26227().method_15769() and method_26216 true.
     */
    private static boolean isValidBlockShiftTarget(class_2248 block) {
        class_2680 state = block.method_9564();
        return !state.method_26215() && !state.method_31709() && state.method_26227().method_15769() && state.method_26216();
    }

    /**
     * Shuffles every registered effect with Collections.shuffle rather than RANDOM, then applies
     * the first min(level, effect count) of them with 0 as the third constructor argument.
     */
    private static void startPotionRoulette(class_3222 player, int level) {
        List<class_6880<class_1291>> effects = new ArrayList<>();
        for (class_6880<class_1291> entry : class_7923.field_41174.method_40295()) {
            effects.add(entry);
        }
        Collections.shuffle(effects);

        // Duration is level × 20, e.g. 200 at level 10; effects for which method_5561 is true get
        // 1 instead.
        int standardDuration = level * 20;

        for (int i = 0; i < level && i < effects.size(); i++) {
            class_6880<class_1291> effectEntry = effects.get(i);

            int finalDuration = effectEntry.comp_349().method_5561() ? 1 : standardDuration;

            player.method_6092(new class_1293(effectEntry, finalDuration, 0, false, false, true));
        }
    }

    /**
     * Spawns one animal per level from seven types, each one block above the player's block at x
     * and z offsets from -3 to 2; failed spawns are ignored.
     */
    private static void startAnimalInvasion(class_3222 player, class_3218 world, int level) {
        List<class_1299<?>> animals = List.of(class_1299.field_6146, class_1299.field_6085, class_1299.field_6093, class_1299.field_20346, class_1299.field_28315, class_1299.field_42622, class_1299.field_6143);
        for (int i = 0; i < level; i++) {
            class_2338 spawnPos = player.method_24515().method_10069(RANDOM.nextInt(6) - 3, 1, RANDOM.nextInt(6) - 3);
            animals.get(RANDOM.nextInt(animals.size())).method_47821(world, spawnPos, class_3730.field_16467);
        }
    }
}
