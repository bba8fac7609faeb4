// Stand-in for Minecraft's loot context types (class_173): the chest type.
package net.minecraft;

public class class_173 {
    public static final String field_1179 = "chest";
}
