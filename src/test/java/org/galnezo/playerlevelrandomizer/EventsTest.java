/*
 * Launches one console session before all tests and keeps its whole output in out. Each test then
 * looks for the title of one event and checks the text up to the status after the next level-up
 * for that event's effect. Each cycle gains a level, prints a status, takes the level back and
 * waits 80 ticks, which JobsTest shows is long enough to leave the event cooldown.
 */
package org.galnezo.playerlevelrandomizer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One console run levels up 2300 times, 80 ticks apart, with a status after each gain: the Trial
 * Arena, the rarest event at 1 in 100, then comes with a chance of about 1 in 10^10 of missing.
 */
class EventsTest {
    private static String out;

    @BeforeAll
    static void levelUpRepeatedly() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 2300; i++) {
            lines.addAll(List.of("xp 1", "status", "xp -1", "kill", "tick 80"));
        }
        out = Console.launch(Files.createTempDirectory("events").resolve("world"), List.of(), lines.toArray(String[]::new));
    }

    /** Some run of the event, up to the status after the next level-up, shows the result. */
    private static void assertShown(String event, Predicate<String> result) {
        for (int start = out.indexOf("[title] " + event); start >= 0; start = out.indexOf("[title] " + event, start + 1)) {
            // The second "> xp -1" after the title ends the window: the first closes the cycle
            // whose level-up started the event, and the second closes the next cycle, whose status
            // line must already show the result.
            int end = out.indexOf("> xp -1", out.indexOf("> xp -1", start) + 1);
            // A window runs to the end of the output when the title came in the last cycle; one
            // passing run is enough, since an event can come up many times.
            if (result.test(out.substring(start, end < 0 ? out.length() : end))) {
                return;
            }
        }
        throw new AssertionError(event + " never showed its result");
    }

    private static boolean matches(String regex, String text) {
        return Pattern.compile(regex).matcher(text).find();
    }

    @Test
    void trialArena() {
        assertShown("Trial Arena", run -> matches("border centre 0.50 0.50 size 5.0\nentity (zombie|skeleton|creeper|spider) ", run)
                && run.contains("chest at 2 64 2 loot minecraft:chests/434") && run.contains("[overlay] Arena Cleared!")
                && run.contains("size 60000000.0") && run.contains("chest at 0 64 0 loot minecraft:chests/356"));
    }

    @Test
    void structureInvasion() {
        assertShown("Structure Invasion", run -> matches("structures placed: \\d+, last minecraft:\\w+ at -?\\d+ 64 -?\\d+", run));
    }

    @Test
    void lootRain() {
        assertShown("Loot Rain", run -> matches("entity item at \\S+ 72.00 \\S+ health 5.0 stack 1 \\w+", run));
    }

    @Test
    void blockShift() {
        assertShown("Block Shift", run -> {
            Matcher block = Pattern.compile("shifting into (\\w+)!").matcher(run);
            if (!block.find()) {
                return false;
            }
            List<Integer> counts = new ArrayList<>();
            for (Matcher status = Pattern.compile("blocks within 16: .*").matcher(run); status.find(); ) {
                // \b keeps a name such as stone from matching inside cobblestone=; a status that
                // lacks the block counts as 0, so counts of [0, 12] pass.
                Matcher count = Pattern.compile("\\b" + block.group(1) + "=(\\d+)").matcher(status.group());
                counts.add(count.find() ? Integer.parseInt(count.group(1)) : 0);
            }
            return counts.size() > 1 && counts.get(1) > counts.get(0);
        });
    }

    @Test
    void effectRoulette() {
        assertShown("Effect Roulette", run -> matches("effect \\w+ amplifier 0 duration (20|1)\n", run));
    }

    @Test
    void animalInvasion() {
        assertShown("Animal Invasion", run -> matches("entity animal_\\d+ at ", run));
    }

    @Test
    void levelTrader() {
        // (.|\n) lets the match cross lines, since . alone stops at a newline.
        assertShown("LEVEL TRADER", run -> matches("\\[Event] (Graser|Wisp|Gustaf) has appeared!(.|\n)*entity wandering_trader \"(Graser|Wisp|Gustaf)\"", run));
    }
}
