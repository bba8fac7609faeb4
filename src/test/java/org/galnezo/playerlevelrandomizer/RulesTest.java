/*
 * Each test builds a new in-process server on its own temporary world folder and fetches the
 * PLAYER entity. It then calls the mod's classes directly, or runs console lines through
 * Console.execute and reads the effect from the status text. trader() puts an ExpTraderEntity with
 * the given name beside the player; TraderOffers treats Gustaf and Graser as different sellers.
 */
package org.galnezo.playerlevelrandomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

import org.galnezo.playerlevelrandomizer.entity.ExpTraderEntity;
import org.galnezo.playerlevelrandomizer.util.ArenaManager;
import org.galnezo.playerlevelrandomizer.util.AsyncBlockReplacer;
import org.galnezo.playerlevelrandomizer.util.ModStateUpgrades;
import org.galnezo.playerlevelrandomizer.util.TraderOffers;
import org.galnezo.playerlevelrandomizer.util.TraderOffers.TraderType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shop, purchases and the rules the jobs rest on, on a stand-in server in this JVM. */
class RulesTest {
    @TempDir
    Path dir;
    private MinecraftServer server;
    private class_3222 player;

    @BeforeEach
    void start() {
        server = Console.server(dir);
        player = Console.player(server);
    }

    private void trader(String name) {
        ExpTraderEntity trader = new ExpTraderEntity(class_1299.field_17713, server.method_30002());
        // The trader stands one block along x from the player at the same height, close enough for
        // purchases until the tp to 50 64 50 in rejectedPurchasesTakeNothingAndAreCheckedInOrder.
        trader.method_5808(player.method_23317() + 1, player.method_23318(), player.method_23321(), 0f, 0f);
        trader.method_5665(class_2561.method_43470(name));
        server.method_30002().method_8649(trader);
    }

    @Test
    void shopMarksOffersOwnedBuyableOrLocked() {
        trader("Gustaf");
        ModStateUpgrades.applyHealthBoost(player, 3);
        String out = Console.execute(server, "use");
        assertTrue(out.contains("Gustaf's EXP SHOP"), out);
        // With tier 3 owned, tier 4 is the only tier offered for sale, and tier 5 shows as locked.
        assertTrue(out.contains("Extra Hearts 3 (Owned)\nExtra Hearts 4 [BUY: 80 Lvl] (click: /exptrade health 4 80)\n[-] Extra Hearts 5 (Locked)"), out);
        assertTrue(out.contains("Level Bank  [BUY: 10 Lvl] (click: /exptrade bank 1 10)\n      Current Bank Level: 0"), out);
    }

    @Test
    void purchaseTakesTheLevelsAndAppliesTheUpgrade() {
        trader("Graser");
        player.method_7316(10);
        String out = Console.execute(server, "/exptrade strength 1 3", "status");
        assertTrue(out.contains("Purchase successful: Strength 1\n[sound] "), out);
        assertTrue(out.contains("level 7,") && out.contains("effect strength amplifier 0 duration infinite"), out);
    }

    @Test
    void rejectedPurchasesTakeNothingAndAreCheckedInOrder() {
        trader("Graser");
        player.method_7316(10);
        Console.execute(server, "exptrade strength 1 3");
        String out = Console.execute(server, "exptrade strength 1 3", "exptrade strength 3 15", "exptrade strength 2 8",
                "exptrade strength 2 9", "exptrade haste 1 5", "tp 50 64 50", "exptrade strength 2 9", "exptrade strength 1 3", "status");
        List<String> messages = new ArrayList<>();
        for (Matcher m = Pattern.compile("Invalid|Not enough levels! You need \\d+|stand near").matcher(out); m.find(); ) {
            messages.add(m.group());
        }
        // Trace with 7 levels left: the owned tier 1, the skipped tier 3 and the wrong cost 8 are
        // Invalid, and tier 2 at cost 9 lacks 9 − 7 = 2 levels. Haste gets the stand-near message
        // even beside Graser. After the tp, tier 2 gets the distance message before the level
        // check, while the owned tier 1 is still Invalid, so the offer checks come first.
        assertEquals(List.of("Invalid", "Invalid", "Invalid", "Not enough levels! You need 2", "stand near", "stand near", "Invalid"), messages);
        assertTrue(out.contains("level 7,"), out);
        assertEquals(1, ModStateUpgrades.getStrengthLevel(player));
    }

    @Test
    void parserRefusesTiersAndCostsOutOfRange() {
        trader("Graser");
        player.method_7316(200);
        String out = Console.execute(server, "exptrade strength 101 3", "exptrade strength 0 3", "exptrade strength 1 0", "status");
        assertTrue(out.contains("[error] Integer must not be more than 100, found 101\n"), out);
        // Tier 0 and cost 0 each fail the lower bound of 1, which gives two such errors, and
        // nothing is spent: the level stays 200.
        assertEquals(2, out.split("Integer must not be less than 1, found 0").length - 1, out);
        assertTrue(out.contains("level 200,"), out);
    }

    @Test
    void offersMatchTypeTierAndCostAndOnlyGustafSellsTheBank() {
        // find matches the type without regard to case, and the cost must equal that tier's cost:
        // strength 2 costs 9, so a cost of 8 finds nothing.
        assertEquals("strength", TraderOffers.find("STRENGTH", 2, 9).orElseThrow().type());
        assertTrue(TraderOffers.find("strength", 2, 8).isEmpty());
        // Bank tier 1 costs 10, as the shop line shows, so tier 0 and a cost of 9 both miss.
        assertTrue(TraderOffers.find("bank", 0, 10).isEmpty() && TraderOffers.find("bank", 1, 9).isEmpty());
        TraderOffers.Offer bank2 = TraderOffers.find("Bank", 2, 10).orElseThrow();
        assertTrue(TraderOffers.sells(TraderType.GUSTAF, bank2) && !TraderOffers.sells(TraderType.GRASER, bank2));
        TraderOffers.Offer health3 = TraderOffers.find("health", 3, 60).orElseThrow();
        assertTrue(TraderOffers.sells(TraderType.GUSTAF, health3) && !TraderOffers.sells(TraderType.GRASER, health3));
        // A tier counts as the next purchase only when the level owned is one below it: bank 2 is
        // refused at 0 and allowed at 1.
        assertFalse(TraderOffers.isNextPurchase(player, bank2));
        ModStateUpgrades.setBankLevel(player, 1);
        assertTrue(TraderOffers.isNextPurchase(player, bank2));
    }

    @Test
    void healthModifierIsNeverDoubledAndHealsOnlyOnARise() {
        ModStateUpgrades.applyHealthBoost(player, 1);
        ModStateUpgrades.tickPermanentEffects(player);
        ModStateUpgrades.tickPermanentEffects(player);
        player.method_64397(server.method_30002(), server.method_30002().method_48963().method_48829(), 10);
        // Two ticks after boost 1 the maximum is still 24.0, not 28.0, and the call with 10 leaves
        // 14.0.
        assertTrue(Console.execute(server, "status").contains("health 14.0/24.0"));
        ModStateUpgrades.applyHealthBoost(player, 3);
        // Raising to tier 3 lifts the maximum by 8, to 32.0, and heals by the same 8, from 14 to
        // 22.
        assertTrue(Console.execute(server, "status").contains("health 22.0/32.0"));
        ModStateUpgrades.applyHealthBoost(player, 2);
        // Dropping to tier 2 lowers the maximum to 28.0 and leaves health at 22.0.
        assertTrue(Console.execute(server, "status").contains("health 22.0/28.0"));
    }

    @Test
    void savedUpgradesLoadMissingAndNegativeFieldsAsZero() throws Exception {
        Path file = dir.resolve("playerlevelrandomizer_upgrades.json");
        Files.writeString(file, Console.upgrades("\"strength\":3,\"haste\":-2"));
        // The missing bank field and the negative haste both read as 0.
        assertEquals(List.of(3, 0, 0), List.of(ModStateUpgrades.getStrengthLevel(player), ModStateUpgrades.getHasteLevel(player), ModStateUpgrades.getBankLevel(player)));
        ModStateUpgrades.setBankLevel(player, 4);
        server.method_30002().method_17983().save();
        // The save writes every field, zeros included, in the order strength, feather, haste,
        // health, bank.
        assertEquals(Console.upgrades("\"strength\":3,\"feather\":0,\"haste\":0,\"health\":0,\"bank\":4"), Files.readString(file));
    }

    @Test
    void blockReplacementKeepsToItsBudgetAndSparesProtectedBlocks() {
        class_3218 world = server.method_30002();
        class_2338 center = new class_2338(0, 60, 0);
        world.method_8501(center.method_10069(1, 0, 0), class_2246.field_10382.method_9564());
        world.method_8501(center.method_10069(0, 1, 0), class_2246.field_10034.method_9564());
        AsyncBlockReplacer.scheduleReplacement(world, center, 5, class_2246.field_9987.method_9564());
        Console.execute(server, "tick 3");
        // Nothing changes within the first three ticks; the centre block changes on the fourth.
        assertFalse(world.method_8320(center).method_27852(class_2246.field_9987));
        Console.execute(server, "tick");
        assertTrue(world.method_8320(center).method_27852(class_2246.field_9987));
        Console.execute(server, "tick 3");
        // Three ticks later the block 4 along x has changed. The two blocks set before scheduling
        // keep their state, and the block 4 above the centre is still empty.
        assertTrue(world.method_8320(center.method_10069(4, 0, 0)).method_27852(class_2246.field_9987));
        assertTrue(world.method_8320(center.method_10069(1, 0, 0)).method_27852(class_2246.field_10382));
        assertTrue(world.method_8320(center.method_10069(0, 1, 0)).method_27852(class_2246.field_10034));
        assertTrue(world.method_8320(center.method_10069(0, 4, 0)).method_26215());
    }

    @Test
    void arenaEndsOnceItsMobsAreGone() {
        class_3218 world = server.method_30002();
        world.method_8621().method_11978(player.method_23317(), player.method_23321());
        world.method_8621().method_11969(4);
        class_1297 mob = class_1299.field_6051.method_47821(world, player.method_24515().method_10069(2, 0, 0), class_3730.field_16467);
        ArenaManager.startArena(Console.PLAYER, List.of(mob.method_5667()), world);
        // The border is centred on the player at size 4, with one mob two blocks along x. Five
        // ticks are not enough; the clear message comes with the sixth tick, after which the
        // border is back at 60000000.0 and a chest sits at 0 64 0.
        assertFalse(Console.execute(server, "tick 5").contains("Arena Cleared!"));
        String out = Console.execute(server, "tick", "status");
        assertTrue(out.contains("[overlay] Arena Cleared! Claim your reward."), out);
        assertTrue(out.contains("size 60000000.0") && out.contains("chest at 0 64 0 loot minecraft:chests/356"), out);
    }
}
