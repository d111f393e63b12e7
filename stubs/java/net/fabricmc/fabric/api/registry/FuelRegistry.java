// Stand-in for Fabric API's FuelRegistry: burn time in ticks per item.
package net.fabricmc.fabric.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1935;

public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();
    private final Map<class_1792, Integer> times = new IdentityHashMap<>();

    public Integer get(class_1935 item) {
        return times.get(item.method_8389());
    }

    public void add(class_1935 item, Integer time) {
        times.put(item.method_8389(), time);
    }

    public void remove(class_1935 item) {
        times.remove(item.method_8389());
    }
}
