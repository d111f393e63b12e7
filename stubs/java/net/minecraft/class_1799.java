// Stand-in for Minecraft's ItemStack: one item, named by its translation key.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null);
    private final class_1792 item;

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.method_8389();
    }

    public boolean isEmpty() {
        // Empty only for a null item; Minecraft also counts air or a zero count as empty.
        return item == null;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_2561 method_7964() {
        return class_2561.method_43471(item.getTranslationKey());
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return !isEmpty() && class_7923.field_41178.method_47983(item).method_40220(tag);
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }
}
