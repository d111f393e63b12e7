// Stand-in for Fabric API's Event: listeners run phase by phase, in registration order within a phase.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.class_2960;

public final class Event<T> {
    public static final class_2960 DEFAULT_PHASE = class_2960.method_60655("fabric", "default");
    private final Map<class_2960, List<T>> phases = new TreeMap<>();
    private final List<class_2960[]> orderings = new ArrayList<>();
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** The factory makes the invoker that calls each listener of the live list it is given. */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    public void register(class_2960 phase, T listener) {
        phases.computeIfAbsent(phase, key -> new ArrayList<>()).add(listener);
        sort();
    }

    public void addPhaseOrdering(class_2960 first, class_2960 second) {
        phases.computeIfAbsent(first, key -> new ArrayList<>());
        phases.computeIfAbsent(second, key -> new ArrayList<>());
        orderings.add(new class_2960[] {first, second});
        sort();
    }

    private void sort() {
        // Takes the first phase, by id, that no remaining phase must precede.
        List<class_2960> left = new ArrayList<>(phases.keySet());
        List<T> sorted = new ArrayList<>();
        while (!left.isEmpty()) {
            class_2960 next = left.stream()
                    .filter(phase -> orderings.stream().noneMatch(o -> o[1].equals(phase) && left.contains(o[0])))
                    .findFirst().orElse(left.getFirst());
            left.remove(next);
            sorted.addAll(phases.get(next));
        }
        listeners.clear();
        listeners.addAll(sorted);
    }
}
