// Stand-in for Minecraft's particle types (class_2398), as ids.
package net.minecraft;

public class class_2398 {
    public static final String field_11220 = "particle.11220";
    public static final String field_11251 = "particle.11251";
}
