// Stand-in for Minecraft's loot parameters (class_8567) and their builder (class_8568).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    final class_3218 world;
    final Map<String, Object> values;
    final String type;

    private class_8567(class_3218 world, Map<String, Object> values, String type) {
        this.world = world;
        this.values = values;
        this.type = type;
    }

    public static class class_8568 {
        private final class_3218 world;
        private final Map<String, Object> values = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public class_8568 method_51874(String parameter, Object value) {
            values.put(parameter, value);
            return this;
        }

        /**
         * Checks nothing here; Minecraft throws when a parameter that the type requires is
         * missing.
         */
        public class_8567 method_51875(String type) {
            return new class_8567(world, values, type);
        }
    }
}
