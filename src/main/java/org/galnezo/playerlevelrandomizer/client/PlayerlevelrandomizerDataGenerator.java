/*
 * Data-generation entry point, marked for the client environment, that creates one pack from the
 * Fabric data generator and adds nothing to it.
 */
package org.galnezo.playerlevelrandomizer.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class PlayerlevelrandomizerDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator){
        fabricDataGenerator.createPack();
    }
}
