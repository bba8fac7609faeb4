/*
 * Each test starts a fresh child JVM on a world inside its own temporary folder, feeds it console
 * lines and checks the combined output text. save writes the upgrades file first, so the child
 * starts with those upgrades loaded. A test that needs a restart launches twice on the same
 * folder.
 */
package org.galnezo.playerlevelrandomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job from the README's start: the stand-in loader weaves the mixins in a child JVM. */
class JobsTest {
    @TempDir
    Path dir;

    private String launch(String... lines) throws Exception {
        return Console.launch(dir.resolve("world"), List.of(), lines);
    }

    private void save(String fields) throws Exception {
        Files.createDirectories(dir.resolve("world"));
        Files.writeString(dir.resolve("world/playerlevelrandomizer_upgrades.json"), Console.upgrades(fields));
    }

    @Test
    void startCallsTheEntrypointsWeavesTheMixinsAndRegistersExptrade() throws Exception {
        // With no trader near, the purchase gets the stand-near message even at 0 levels; xp 10
        // and then damage 3 leave level 9 with health still 20.0, so the hit took a level instead
        // of health.
        String out = launch("exptrade strength 1 3", "xp 10", "damage 3", "status");
        assertTrue(out.contains("PlayerLevelRandomizer initialized!"), out);
        assertTrue(out.contains("You need to stand near the right EXP-Trader to buy this."), out);
        assertTrue(out.contains("level 9, health 20.0/20.0"), out);
    }

    @Test
    void levelGainsStartAnEventOnlyOutsideTheCooldown() throws Exception {
        // Titles come at level 5 and level 8. The gain to 6 comes at once and the gain to 7 after
        // only 79 ticks, so both fall inside the cooldown. The 80th tick frees the gain to 8, and
        // the final xp -1 is a loss, not a gain.
        String out = launch("xp 5", "xp 1", "tick 79", "xp 1", "tick", "xp 1", "tick 80", "xp -1");
        assertEquals(2, out.split("\\[title] ").length - 1, out);
        assertTrue(out.contains("[subtitle] LEVEL UP! (5)"), out);
        assertTrue(out.contains("[subtitle] LEVEL UP! (8)"), out);
    }

    @Test
    void upgradesAreKeptOnEveryTick() throws Exception {
        save("\"strength\":2,\"haste\":1,\"health\":2,\"feather\":3");
        String out = launch("tick", "status", "tp 0 100 0", "tick 20", "status", "tick 100", "status");
        assertTrue(out.contains("effect strength amplifier 1 duration infinite\neffect haste amplifier 0 duration infinite"), out);
        assertTrue(out.contains("health 20.0/28.0, pos 0.00 92.69 0.00, velocity 0.00 -0.46 0.00, fall 0.46"), out);
        assertTrue(out.contains("level 0, health 20.0/28.0, pos 0.00 64.00 0.00"), out);
    }

    @Test
    void levelsShieldHitsDownToTheBank() throws Exception {
        save("\"bank\":2");
        // Of the two untimed hits only the first takes a level (4 to 3), and the creative hit
        // takes none. Back in survival, one hit takes level 3 down to the bank level 2, and the
        // next three hits of 3 each leave 20 − 9 = 11 health.
        String out = launch("xp 4", "damage 3", "damage 5", "gamemode creative", "tick 10", "damage 3", "status", "gamemode survival",
                "damage 3", "tick 10", "damage 3", "tick 10", "damage 3 out_of_world", "tick 10", "damage 3 generic_kill", "status");
        assertTrue(out.contains("level 3, health 20.0/20.0"), out);
        assertTrue(out.contains("[overlay] BANK: Your level is protected! Taking normal damage."), out);
        assertTrue(out.contains("level 2, health 11.0/20.0"), out);
    }

    @Test
    void boughtUpgradesSurviveARestart() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            lines.addAll(List.of("xp 3", "exptrade strength 1 3", "xp -3", "kill", "tick 80"));
        }
        lines.add("stop");
        assertTrue(launch(lines.toArray(String[]::new)).contains("Purchase successful: Strength 1"));
        String out = launch("tick", "status", "exptrade strength 1 3");
        assertTrue(out.contains("effect strength amplifier 0 duration infinite"), out);
        assertTrue(out.contains("Invalid or unavailable EXP-Trader offer."), out);
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        String out = Console.launch(dir.resolve("world"), List.of("-Dfabric-api.datagen"));
        assertTrue(out.contains("Data generation: 1 pack(s) created"), out);
    }
}
