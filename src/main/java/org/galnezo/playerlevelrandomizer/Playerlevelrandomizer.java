/*
 * Mod entry point. At initialization it calls the register hooks of ArenaManager and
 * AsyncBlockReplacer, registers a command callback that runs ModCommands.register on each
 * dispatcher it is handed, and prints a startup line.
 */
package org.galnezo.playerlevelrandomizer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.galnezo.playerlevelrandomizer.command.ModCommands;
import org.galnezo.playerlevelrandomizer.util.ArenaManager;
import org.galnezo.playerlevelrandomizer.util.AsyncBlockReplacer;

public class Playerlevelrandomizer implements ModInitializer {

    @Override
    public void onInitialize() {
        ArenaManager.register();
        AsyncBlockReplacer.register();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ModCommands.register(dispatcher);
        });

        System.out.println("PlayerLevelRandomizer initialized!");
    }
}
