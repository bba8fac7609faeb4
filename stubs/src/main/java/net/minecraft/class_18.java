// Stand-in for Minecraft's saved data (class_18): written by the server when marked dirty.
package net.minecraft;

public class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }
}
