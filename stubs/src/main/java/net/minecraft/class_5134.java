// Stand-in for Minecraft's entity attributes (class_5134): max health.
package net.minecraft;

public class class_5134 {
    public static final String field_23716 = "max_health";
}
