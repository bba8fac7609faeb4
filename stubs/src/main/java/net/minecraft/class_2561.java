// Stand-in for Minecraft's chat text (class_2561): a string with a style and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        for (class_124 format : formats) {
            style = style.method_10977(format);
        }
        return this;
    }

    /** The text of this part and its siblings, without their styles. */
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    /** As the console prints it: without formatting codes, and a part's run-command click after its text. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(text.replaceAll("§.", ""));
        if (style.click() instanceof class_2558.class_10609 run) {
            builder.append(" (click: ").append(run.command()).append(")");
        }
        siblings.forEach(builder::append);
        return builder.toString();
    }
}
