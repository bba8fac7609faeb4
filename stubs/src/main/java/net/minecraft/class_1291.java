// Stand-in for Minecraft's status effect (class_1291).
package net.minecraft;

public record class_1291(String name, boolean instant) {
    public boolean method_5561() {
        return instant;
    }
}
