// Stand-in for Minecraft's text style (class_2583).
package net.minecraft;

/**
 * Minecraft's Style also holds italic, underline, font and more, while only these four exist here.
 */
public record class_2583(class_2558 click, class_2568 hover, class_124 color, boolean bold) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, false);

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(click, hover, color, bold);
    }

    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(click, hover, color, bold);
    }

    public class_2583 method_10977(class_124 format) {
        return format == class_124.field_1067 ? method_30938(true) : new class_2583(click, hover, format, bold);
    }

    public class_2583 method_30938(boolean bold) {
        return new class_2583(click, hover, color, bold);
    }
}
