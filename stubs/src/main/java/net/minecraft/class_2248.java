// Stand-in for Minecraft's block (class_2248), with one state.
package net.minecraft;

public class class_2248 {
    final String name;
    final boolean fullCube;
    final boolean blockEntity;
    final boolean fluid;
    private final class_2680 defaultState = new class_2680(this);

    class_2248(String name, boolean fullCube, boolean blockEntity, boolean fluid) {
        this.name = name;
        this.fullCube = fullCube;
        this.blockEntity = blockEntity;
        this.fluid = fluid;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /**
     * This gives a literal of the bare name, where Minecraft gives translatable text.
     */
    public class_2561 method_9518() {
        return class_2561.method_43470(name);
    }
}
