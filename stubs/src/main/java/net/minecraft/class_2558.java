// Stand-in for Minecraft's click event (class_2558): run a command (class_10609).
package net.minecraft;

public interface class_2558 {
    record class_10609(String command) implements class_2558 {
    }
}
