// Stand-in for Minecraft's loot table keys (class_39).
package net.minecraft;

/**
 * Each key's id is built from its field number rather than Minecraft's loot table path, so these
 * keys name no real game table.
 */
public class class_39 {
    public static final class_5321<class_52> field_434 = new class_5321<>("minecraft:chests/434");
    public static final class_5321<class_52> field_17107 = new class_5321<>("minecraft:chests/17107");
    public static final class_5321<class_52> field_17009 = new class_5321<>("minecraft:chests/17009");
    public static final class_5321<class_52> field_16748 = new class_5321<>("minecraft:chests/16748");
    public static final class_5321<class_52> field_16593 = new class_5321<>("minecraft:chests/16593");
    public static final class_5321<class_52> field_274 = new class_5321<>("minecraft:chests/274");
    public static final class_5321<class_52> field_38438 = new class_5321<>("minecraft:chests/38438");
    public static final class_5321<class_52> field_38439 = new class_5321<>("minecraft:chests/38439");
    public static final class_5321<class_52> field_24046 = new class_5321<>("minecraft:chests/24046");
    public static final class_5321<class_52> field_24047 = new class_5321<>("minecraft:chests/24047");
    public static final class_5321<class_52> field_24048 = new class_5321<>("minecraft:chests/24048");
    public static final class_5321<class_52> field_615 = new class_5321<>("minecraft:chests/615");
    public static final class_5321<class_52> field_683 = new class_5321<>("minecraft:chests/683");
    public static final class_5321<class_52> field_800 = new class_5321<>("minecraft:chests/800");
    public static final class_5321<class_52> field_842 = new class_5321<>("minecraft:chests/842");
    public static final class_5321<class_52> field_472 = new class_5321<>("minecraft:chests/472");
    public static final class_5321<class_52> field_356 = new class_5321<>("minecraft:chests/356");
}
