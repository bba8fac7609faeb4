// Stand-in for Minecraft's block tags (class_3481), as sets of blocks.
package net.minecraft;

import java.util.Set;

public class class_3481 {
    public static final Set<class_2248> field_16443 = Set.of(class_2246.field_9987, class_2246.field_10443, class_2246.REINFORCED_DEEPSLATE);
}
