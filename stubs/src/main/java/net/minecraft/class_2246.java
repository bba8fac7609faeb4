// Stand-in for Minecraft's blocks (class_2246), and the block registry that holds them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2246 {
    static final List<class_6880<class_2248>> ALL = new ArrayList<>();
    /**
     * Minecraft keeps the block registry in its registries class, not here; this one holds only
     * the 20 blocks made below.
     */
    static final class_2378<class_2248> REGISTRY = new class_2378<>(ALL);
    public static final class_2248 AIR = block("air", false, false, false);
    public static final class_2248 STONE = block("stone", true, false, false);
    public static final class_2248 DIRT = block("dirt", true, false, false);
    public static final class_2248 GRASS_BLOCK = block("grass_block", true, false, false);
    public static final class_2248 field_9987 = block("bedrock", true, false, false);
    public static final class_2248 field_10382 = block("water", false, false, true);
    public static final class_2248 field_10164 = block("lava", false, false, true);
    public static final class_2248 field_10034 = block("chest", false, true, false);
    public static final class_2248 field_10316 = block("nether_portal", false, false, false);
    public static final class_2248 field_10027 = block("end_portal", false, true, false);
    public static final class_2248 field_10398 = block("end_portal_frame", false, false, false);
    public static final class_2248 field_10613 = block("end_gateway", false, true, false);
    public static final class_2248 field_10260 = block("spawner", false, true, false);
    public static final class_2248 field_10380 = block("command_block", true, true, false);
    public static final class_2248 field_10443 = block("barrier", true, false, false);
    public static final class_2248 REINFORCED_DEEPSLATE = block("reinforced_deepslate", true, false, false);

    static {
        block("sand", true, false, false);
        block("oak_planks", true, false, false);
        block("glass", false, false, false);
        block("torch", false, false, false);
    }

    private static class_2248 block(String name, boolean fullCube, boolean blockEntity, boolean fluid) {
        class_2248 block = new class_2248(name, fullCube, blockEntity, fluid);
        ALL.add(new class_6880<>(block));
        return block;
    }
}
