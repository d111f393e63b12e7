// Stand-in for Fabric API's RegistryEntryAddedCallback: one event per registry, fired after each entry is added.
package net.fabricmc.fabric.api.event.registry;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

@FunctionalInterface
public interface RegistryEntryAddedCallback<T> {
    Map<class_2378<?>, Event<?>> EVENTS = new IdentityHashMap<>();

    void onEntryAdded(int rawId, class_2960 id, T object);

    @SuppressWarnings("unchecked")
    static <T> Event<RegistryEntryAddedCallback<T>> event(class_2378<T> registry) {
        return (Event<RegistryEntryAddedCallback<T>>) EVENTS.computeIfAbsent(registry,
                key -> new Event<RegistryEntryAddedCallback<T>>(listeners -> (rawId, id, object) ->
                        listeners.forEach(listener -> listener.onEntryAdded(rawId, id, object))));
    }
}
