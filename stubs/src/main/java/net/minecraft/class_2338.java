// Stand-in for Minecraft's block position (class_2338).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    /** Every position of the box between the two corners. */
    public static Iterable<class_2338> method_10097(class_2338 from, class_2338 to) {
        // This builds a list of new positions, while Minecraft's iterable yields one mutable
        // position that is reused.
        List<class_2338> positions = new ArrayList<>();
        for (int x = from.x; x <= to.x; x++) {
            for (int y = from.y; y <= to.y; y++) {
                for (int z = from.z; z <= to.z; z++) {
                    positions.add(new class_2338(x, y, z));
                }
            }
        }
        return positions;
    }

    public class_243 method_46558() {
        return new class_243(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
