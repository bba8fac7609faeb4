// Stand-in for Minecraft's command source (class_2168): the server, its world, maybe a player, and whether it is silent.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    final MinecraftServer server;
    final class_3222 player;
    final class_3218 world;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3222 player, boolean silent) {
        this(server, player, server.method_30002(), silent);
    }

    private class_2168(MinecraftServer server, class_3222 player, class_3218 world, boolean silent) {
        this.server = server;
        this.player = player;
        this.world = world;
        this.silent = silent;
    }

    public class_2168 method_9217() {
        return new class_2168(server, player, world, true);
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(server, player, world, silent);
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * Errors go to standard output here, not to the source's own output as in Minecraft.
     */
    public void method_9213(class_2561 message) {
        if (!silent) {
            System.out.println("[error] " + message);
        }
    }
}
