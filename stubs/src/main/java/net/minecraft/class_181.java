// Stand-in for Minecraft's loot context parameters (class_181): origin and this entity.
package net.minecraft;

public class class_181 {
    public static final String field_24424 = "origin";
    public static final String field_1226 = "this_entity";
}
