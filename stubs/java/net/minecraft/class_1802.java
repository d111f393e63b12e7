// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8465 = Bootstrap.initialize();

    private class_1802() {}
}
