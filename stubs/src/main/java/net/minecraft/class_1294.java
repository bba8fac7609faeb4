// Stand-in for Minecraft's status effects (class_1294): strength, haste and a few others.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1294 {
    /**
     * Only six effects are registered here, far fewer than Minecraft has.
     */
    static final List<class_6880<class_1291>> ALL = new ArrayList<>();
    public static final class_6880<class_1291> field_5910 = register("strength", false);
    public static final class_6880<class_1291> field_5917 = register("haste", false);

    static {
        register("speed", false);
        register("regeneration", false);
        register("night_vision", false);
        register("instant_health", true);
    }

    private static class_6880<class_1291> register(String name, boolean instant) {
        class_6880<class_1291> entry = new class_6880<>(new class_1291(name, instant));
        ALL.add(entry);
        return entry;
    }
}
