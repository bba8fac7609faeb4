// Stand-in for Minecraft's status effect instance (class_1293); a duration of -1 never runs out.
package net.minecraft;

public class class_1293 {
    final class_6880<class_1291> effect;
    int duration;
    private final int amplifier;

    /**
     * The ambient, particle and icon flags are dropped here, unlike Minecraft, which keeps them.
     */
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int method_5578() {
        return amplifier;
    }

    @Override
    public String toString() {
        return effect.comp_349().name() + " amplifier " + amplifier + " duration " + (duration == -1 ? "infinite" : duration);
    }
}
