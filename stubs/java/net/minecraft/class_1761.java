// Stand-in for Minecraft's ItemGroup, its Builder, EntryCollector, DisplayContext and Entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7913 builder;

    private class_1761(class_7913 builder) {
        this.builder = builder;
    }

    public class_2561 getDisplayName() {
        return builder.displayName;
    }

    public class_2960 getTexture() {
        return builder.texture;
    }

    public class_1799 getIcon() {
        // Calls the supplier on each call; Minecraft's group caches the icon.
        return builder.icon.get();
    }

    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        // Reruns the entry collector on each call, with an empty context; Minecraft caches display
        // stacks when the group updates.
        builder.entries.accept(new class_8128(), stacks::add);
        return stacks;
    }

    public static class class_7913 {
        private class_2561 displayName;
        private class_2960 texture;
        private Supplier<class_1799> icon;
        private class_7914 entries;

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47319(class_2960 texture) {
            this.texture = texture;
            return this;
        }

        public class_7913 method_47322() {
            // Sets no flag here, unlike Minecraft's builder.
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    public record class_8128() {}

    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);
    }
}
