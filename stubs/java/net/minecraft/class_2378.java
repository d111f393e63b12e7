// Stand-in for Minecraft's Registry interface.
package net.minecraft;

import java.util.Optional;
import java.util.stream.Stream;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((SimpleRegistry<V>) registry).add(id, entry);
        return entry;
    }

    class_2960 method_10221(T entry);

    T method_10223(class_2960 id);

    boolean method_10250(class_2960 id);

    default Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(method_10223(id));
    }

    Optional<class_5321<T>> method_29113(T entry);

    class_6880<T> method_47983(T entry);

    Stream<T> method_10220();
}
