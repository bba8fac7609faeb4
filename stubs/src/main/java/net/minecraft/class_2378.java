// Stand-in for Minecraft's registry (class_2378): its entries in order.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_2378<T> {
    private final List<class_6880<T>> entries;

    public class_2378(List<class_6880<T>> entries) {
        this.entries = entries;
    }

    public Stream<T> method_10220() {
        return entries.stream().map(class_6880::comp_349);
    }

    public List<class_6880<T>> method_40295() {
        return entries;
    }
}
