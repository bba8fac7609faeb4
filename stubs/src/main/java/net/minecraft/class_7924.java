// Stand-in for Minecraft's registry keys (class_7924): the block registry.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>("minecraft:block");
}
