// Stand-in for Minecraft's registry key (class_5321).
package net.minecraft;

public record class_5321<T>(String id) {
    @Override
    public String toString() {
        return id;
    }
}
