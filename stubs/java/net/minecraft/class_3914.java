// Stand-in for Minecraft's ScreenHandlerContext: a world and a position.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiFunction;

public interface class_3914 {
    static class_3914 method_17392(class_1937 world, class_2338 pos) {
        return new class_3914() {
            @Override
            public <T> Optional<T> method_17395(BiFunction<class_1937, class_2338, T> function) {
                return Optional.ofNullable(function.apply(world, pos));
            }
        };
    }

    <T> Optional<T> method_17395(BiFunction<class_1937, class_2338, T> function);

    default <T> T method_17396(BiFunction<class_1937, class_2338, T> function, T fallback) {
        return method_17395(function).orElse(fallback);
    }
}
