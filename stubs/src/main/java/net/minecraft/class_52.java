// Stand-in for Minecraft's loot table (class_52): rolls stacks of the table's own items.
package net.minecraft;

import java.util.Random;
import java.util.function.Consumer;

public class class_52 {
    private static final String[] ITEMS = {"bread", "iron_ingot", "gold_ingot", "diamond", "emerald", "arrow",
            "bone", "string", "coal", "apple", "saddle", "name_tag"};
    private final class_5321<class_52> key;

    public class_52(class_5321<class_52> key) {
        this.key = key;
    }

    /** Zero to two rolls; each table draws from three items of its own, in stacks of 1 to 8. */
    public void method_51882(class_8567 parameters, Consumer<class_1799> output) {
        if (!class_173.field_1179.equals(parameters.type) || !parameters.values.containsKey(class_181.field_24424)) {
            throw new IllegalArgumentException("Loot table " + key + " needs a chest context with an origin");
        }
        Random random = parameters.world.method_8409();
        int rolls = random.nextInt(3);
        for (int i = 0; i < rolls; i++) {
            String item = ITEMS[Math.floorMod(key.id().hashCode() + random.nextInt(3), ITEMS.length)];
            output.accept(new class_1799(item, 1 + random.nextInt(8)));
        }
    }
}
