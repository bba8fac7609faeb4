// Stand-in for Minecraft's item entity (class_1542): a stack that falls, and despawns after 6000 ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;
    private int age;

    /**
     * Minecraft gives a new item entity a small random velocity, while here it starts still.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        method_5808(x, y, z, 0, 0);
        this.stack = stack;
    }

    public void method_6988() {
        pickupDelay = 10;
    }

    @Override
    public void method_5773() {
        pickupDelay = Math.max(0, pickupDelay - 1);
        removed |= ++age >= 6000;
        super.method_5773();
    }

    @Override
    public String toString() {
        return super.toString() + " stack " + stack;
    }
}
