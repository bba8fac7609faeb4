// Stand-in for Minecraft's damage types (class_8111).
package net.minecraft;

public class class_8111 {
    public static final class_5321<class_8111> field_42347 = new class_5321<>("minecraft:out_of_world");
}
