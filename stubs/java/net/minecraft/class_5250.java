// Stand-in for Minecraft's MutableText: a literal or translatable text with its formatting and style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private final boolean translatable;
    public final List<class_124> formatting = new ArrayList<>();
    public class_2583 style = new class_2583(null);

    class_5250(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public class_5250 method_27695(class_124... formats) {
        // Formats are kept apart from style here, unlike Minecraft, where formatted merges them
        // into the style.
        formatting.addAll(List.of(formats));
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, translatable);
        copy.formatting.addAll(formatting);
        copy.style = style;
        return copy;
    }
}
