// Stand-in for Minecraft's sound events (class_3417), as ids.
package net.minecraft;

public class class_3417 {
    public static final String field_14627 = "sound.14627";
    public static final String field_14671 = "sound.14671";
    public static final String field_15195 = "sound.15195";
}
