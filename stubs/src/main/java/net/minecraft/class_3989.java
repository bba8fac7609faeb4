// Stand-in for Minecraft's wandering trader (class_3989).
package net.minecraft;

public class class_3989 extends class_1297 {
    boolean aiDisabled;

    public class_3989(class_1299<? extends class_3989> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Only records the flag here.
     */
    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }
}
