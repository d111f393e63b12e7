// Stand-in for Minecraft's Registries: the registries the mod uses.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new SimpleRegistry<>();
    public static final class_2378<class_1792> field_41178 = new SimpleRegistry<>();
    public static final class_2378<class_1865<?>> field_41189 = new SimpleRegistry<>();
    public static final class_2378<class_1761> field_44687 = new SimpleRegistry<>();

    private class_7923() {}
}
