// Stand-in for Fabric API's FlammableBlockRegistry: burn and spread chances per block.
package net.fabricmc.fabric.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_2248;

public final class FlammableBlockRegistry {
    private static final FlammableBlockRegistry INSTANCE = new FlammableBlockRegistry();
    private final Map<class_2248, Entry> entries = new IdentityHashMap<>();

    public static FlammableBlockRegistry getDefaultInstance() {
        return INSTANCE;
    }

    public Entry get(class_2248 block) {
        return entries.get(block);
    }

    public void add(class_2248 block, Entry entry) {
        entries.put(block, entry);
    }

    public void add(class_2248 block, int burn, int spread) {
        add(block, new Entry(burn, spread));
    }

    public void remove(class_2248 block) {
        entries.remove(block);
    }

    public record Entry(int burn, int spread) {}
}
