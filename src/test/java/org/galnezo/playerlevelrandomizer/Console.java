/*
 * Drives a server with console lines in two ways: launch runs them in a child java process started
 * with standin.loader.Launcher, while execute passes them to an in-process MinecraftServer from
 * server() and returns what they print. The static block runs Playerlevelrandomizer.onInitialize
 * once per JVM, on first use of Console, so it has run before any server() or player() call in
 * that JVM.
 */
package org.galnezo.playerlevelrandomizer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Runs the console: in a child JVM through the stand-in loader, or in this JVM without the mixins. */
final class Console {
    /**
     * A name-based UUID of fixed bytes, so it has the same value in every JVM; player() looks the
     * player up by it and upgrades() keys the JSON by it.
     */
    static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    static {
        new Playerlevelrandomizer().onInitialize();
    }

    private Console() {
    }

    static String launch(Path world, List<String> options, String... lines) throws Exception {
        // For a world at tmp/world the script is tmp/world.in, one element per line; with no lines
        // the file is empty.
        Path input = Files.write(world.resolveSibling(world.getFileName() + ".in"), List.of(lines));
        Path output = world.resolveSibling(world.getFileName() + ".out");
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dworld.dir=" + world));
        command.addAll(options);
        command.add("standin.loader.Launcher");
        // Error output is merged into world.out, so the returned text also holds anything the
        // child writes there.
        Process process = new ProcessBuilder(command).redirectInput(input.toFile()).redirectErrorStream(true)
                .redirectOutput(output.toFile()).start();
        assertTrue(process.waitFor(5, TimeUnit.MINUTES));
        return new String(Files.readAllBytes(output));
    }

    static String execute(MinecraftServer server, String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) {
                server.execute(line);
            }
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    static MinecraftServer server(Path world) {
        return new MinecraftServer(world.toFile());
    }

    static class_3222 player(MinecraftServer server) {
        return (class_3222) server.method_30002().method_18470(PLAYER);
    }

    static String upgrades(String fields) {
        return "{\"" + PLAYER + "\":{" + fields + "}}";
    }
}
