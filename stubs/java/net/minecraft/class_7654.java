// Stand-in for Minecraft's ResourceFinder: maps a resource name to its file path.
package net.minecraft;

public record class_7654(String prefix, String suffix) {
    public class_2960 method_45112(class_2960 id) {
        return id.method_45138(prefix + "/").method_48331(suffix);
    }
}
