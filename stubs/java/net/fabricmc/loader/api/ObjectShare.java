// Stand-in for Fabric Loader's ObjectShare: objects that mods hand to each other by key.
package net.fabricmc.loader.api;

import java.util.HashMap;
import java.util.Map;

public final class ObjectShare {
    private final Map<String, Object> objects = new HashMap<>();

    public Object get(String key) {
        return objects.get(key);
    }

    public Object put(String key, Object value) {
        return objects.put(key, value);
    }
}
