// Stand-in for Minecraft's Style: here only the font.
package net.minecraft;

public record class_2583(class_2960 font) {
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(font);
    }
}
