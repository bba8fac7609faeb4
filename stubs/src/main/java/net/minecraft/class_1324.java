// Stand-in for Minecraft's attribute instance (class_1324): a base value plus its modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double base) {
        this.base = base;
    }

    public void method_6200(class_2960 id) {
        modifiers.remove(id);
    }

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
        }
    }

    /**
     * Every modifier is simply added, whatever its operation, with no clamping, unlike Minecraft.
     */
    public double value() {
        return base + modifiers.values().stream().mapToDouble(class_1322::comp_2449).sum();
    }
}
