// Stand-in for Minecraft's damage source (class_1282): a damage type key.
package net.minecraft;

import java.util.Set;

public record class_1282(class_5321<class_8111> type) {
    public class_1282(String type) {
        this(new class_5321<>("minecraft:" + type));
    }

    public boolean method_48789(Set<class_5321<class_8111>> tag) {
        return tag.contains(type);
    }

    public boolean method_49708(class_5321<class_8111> key) {
        return type.equals(key);
    }
}
