// Stand-in for Minecraft's entity (class_1297): position, velocity, health, a custom name and falling.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    final class_1299<?> type;
    class_3218 world;
    double x;
    double y;
    double z;
    float health;
    boolean removed;
    UUID uuid = UUID.randomUUID();
    private class_243 velocity = new class_243(0, 0, 0);
    private class_2561 customName;
    public float field_6017;
    public int field_6008;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = (class_3218) world;
        this.health = type.maxHealth;
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Every entity gets the same 0.6 by 1.8 box here, while Minecraft sizes it from the entity
     * type.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * Yaw and pitch are ignored here, while Minecraft also sets the entity's rotation from them.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_21466;
    }

    /** Health runs down by the amount; at 0 the entity dies and is removed. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (removed) {
            return false;
        }
        health = Math.max(0, health - amount);
        removed = health == 0;
        return true;
    }

    /** Falls with gravity while nothing holds it up; a landing after 3 blocks of fall deals damage. */
    public void method_5773() {
        int blockX = (int) Math.floor(x);
        int blockZ = (int) Math.floor(z);
        if (velocity.field_1351 == 0 && solid(blockX, (int) Math.floor(y) - 1, blockZ)) {
            return;
        }
        double velocityY = (velocity.field_1351 - 0.08) * 0.98;
        int top = (int) Math.floor(y + velocityY);
        if (!solid(blockX, top, blockZ)) {
            field_6017 += (float) Math.max(0, -velocityY);
            y += velocityY;
            method_18800(velocity.field_1352, velocityY, velocity.field_1350);
            return;
        }
        while (solid(blockX, top, blockZ)) {
            top++;
        }
        field_6017 += (float) Math.max(0, y - top);
        y = top;
        method_18800(velocity.field_1352, 0, velocity.field_1350);
        if (field_6017 > 3) {
            method_64397(world, new class_1282("fall"), (float) Math.ceil(field_6017 - 3));
        }
        field_6017 = 0;
    }

    private boolean solid(int x, int y, int z) {
        return !world.method_8320(new class_2338(x, y, z)).method_26215();
    }

    @Override
    public String toString() {
        return String.format("%s%s at %.2f %.2f %.2f health %.1f", type.name, customName == null ? "" : " \"" + customName.getString() + "\"", x, y, z, health);
    }
}
