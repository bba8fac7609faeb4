// Stand-in for Minecraft's damage type tags (class_8103), as sets of damage types.
package net.minecraft;

import java.util.Set;

public class class_8103 {
    public static final Set<class_5321<class_8111>> field_42242 = Set.of(class_8111.field_42347, new class_5321<>("minecraft:generic_kill"));
}
