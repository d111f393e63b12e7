// Stand-in for Minecraft's Item, its Settings and TooltipContext.
package net.minecraft;

public class class_1792 implements class_1935 {
    /**
     * Settings are ignored, while Minecraft's Item reads its properties from them.
     */
    public class_1792(class_1793 settings) {}

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public static class class_1793 {}

    public interface class_9635 {}
}
