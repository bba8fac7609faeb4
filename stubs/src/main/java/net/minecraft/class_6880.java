// Stand-in for Minecraft's registry entry (class_6880): its value is comp_349.
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
