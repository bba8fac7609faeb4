// Stand-in for Minecraft's player (class_1657).
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    protected class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1937 method_73183() {
        return world;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
