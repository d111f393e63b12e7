// Stand-in for Minecraft's LifecycledResourceManagerImpl: resources of a pack list ordered lowest priority first.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

public class class_6861 implements class_3300 {
    private final class_3264 type;
    public final List<class_3262> packs;

    public class_6861(class_3264 type, List<class_3262> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        List<class_3298> all = method_14489(id);
        return all.isEmpty() ? Optional.empty() : Optional.of(all.getLast());
    }

    @Override
    public List<class_3298> method_14489(class_2960 id) {
        List<class_3298> found = new ArrayList<>();
        // No pack filter sections are applied, unlike Minecraft, where a higher pack's pack.mcmeta
        // filter hides matching files of the packs below it.
        for (class_3262 pack : packs) {
            class_7367<InputStream> stream = pack.method_14405(type, id);
            if (stream != null) {
                found.add(resource(pack, id, stream));
            }
        }
        return found;
    }

    /** Every pack's copy, lowest first, of each file under prefix in any namespace. */
    public Map<class_2960, List<class_3298>> findAll(String prefix) {
        Map<class_2960, List<class_3298>> found = new TreeMap<>();
        for (class_3262 pack : packs) {
            for (String namespace : pack.method_14406(type)) {
                pack.method_14408(type, namespace, prefix, (id, stream) ->
                        found.computeIfAbsent(id, key -> new ArrayList<>()).add(resource(pack, id, stream)));
            }
        }
        return found;
    }

    private class_3298 resource(class_3262 pack, class_2960 id, class_7367<InputStream> stream) {
        return new class_3298(pack, stream, () -> {
            class_7367<InputStream> meta = pack.method_14405(type, id.method_48331(".mcmeta"));
            if (meta == null) {
                return class_7368.NONE;
            }
            try (InputStream in = meta.get()) {
                return class_7368.of(JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        });
    }
}
