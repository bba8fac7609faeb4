// Stand-in for Minecraft's block state (class_2680) and its fluid state (class_3610).
package net.minecraft;

import java.util.Set;

public class class_2680 {
    final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    public boolean method_31709() {
        return block.blockEntity;
    }

    public class_3610 method_26227() {
        return new class_3610(block.fluid);
    }

    public boolean method_26216() {
        return block.fullCube;
    }

    /**
     * Takes a plain set of blocks; Minecraft's version takes a tag key.
     */
    public boolean method_26164(Set<class_2248> tag) {
        return tag.contains(block);
    }

    public record class_3610(boolean fluid) {
        public boolean method_15769() {
            return !fluid;
        }
    }
}
