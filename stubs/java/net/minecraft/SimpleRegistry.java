// Stand-in for Minecraft's registry implementation: entries kept in registration order, bound tags, Fabric's added-entry event.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.registry.RegistryEntryAddedCallback;

public final class SimpleRegistry<T> implements class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private Map<class_2960, Set<T>> tags = Map.of();

    /**
     * Unlike Minecraft's registry, which refuses additions once frozen and values already present,
     * this stub checks only the id; an entry re-added under another id takes that id.
     */
    void add(class_2960 id, T entry) {
        if (byId.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Adding duplicate key " + id);
        }
        ids.put(entry, id);
        // Fabric maps a block to its item as the item is registered.
        if (entry instanceof class_1747 item) {
            item.method_7711().item = item;
        }
        RegistryEntryAddedCallback.event(this).invoker().onEntryAdded(byId.size() - 1, id, entry);
    }

    public void bindTags(Map<class_2960, Set<T>> tags) {
        this.tags = tags;
    }

    @Override
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    @Override
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Optional<class_5321<T>> method_29113(T entry) {
        return Optional.ofNullable(ids.get(entry)).map(class_5321::new);
    }

    @Override
    public class_6880<T> method_47983(T entry) {
        return tag -> tags.getOrDefault(tag.comp_327(), Set.of()).contains(entry);
    }

    @Override
    public Stream<T> method_10220() {
        return byId.values().stream();
    }
}
