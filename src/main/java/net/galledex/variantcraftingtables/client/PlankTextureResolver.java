/*
 * Finds the texture resource for a planks block. It reads the blockstate JSON to choose a model,
 * then walks that model's parent chain to gather texture variables. Next it tries a fixed list of
 * texture keys in order, following #references. The first value that names an existing texture
 * file is returned. If none does, it falls back to textures/block/<path>.png in the planks'
 * namespace through getResourceOrThrow.
 */
package net.galledex.variantcraftingtables.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/** Follows a planks block state/model chain to its actual plank texture. */
public final class PlankTextureResolver {
    private PlankTextureResolver() {
    }

    public static class_3298 resolve(class_3300 resources, class_2960 planks) throws IOException {
        // Default model used when there is no blockstate or it names no model; e.g. ns:oak_planks
        // gives ns:block/oak_planks.
        var model = class_2960.method_60655(
                planks.method_12836(), "block/" + planks.method_12832());
        Optional<class_3298> blockstate = resources.method_14486(
                class_2960.method_60655(planks.method_12836(),
                        "blockstates/" + planks.method_12832() + ".json"));
        if (blockstate.isPresent()) {
            try (var reader = blockstate.get().method_43039()) {
                var root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonElement apply = null;
                // Only the first variant entry, or the apply of the first multipart entry, is
                // read; other entries are ignored.
                if (root.has("variants") && !root.getAsJsonObject("variants").isEmpty()) {
                    apply = root.getAsJsonObject("variants").entrySet().iterator().next().getValue();
                } else if (root.has("multipart") && !root.getAsJsonArray("multipart").isEmpty()) {
                    apply = root.getAsJsonArray("multipart").get(0).getAsJsonObject().get("apply");
                }
                if (apply != null) {
                    // An array of model choices is reduced to its first element.
                    if (apply.isJsonArray()) {
                        apply = apply.getAsJsonArray().get(0);
                    }
                    // The model string is parsed whole with method_60654 rather than joined to the
                    // planks' namespace.
                    model = class_2960.method_60654(
                            apply.getAsJsonObject().get("model").getAsString());
                }
            }
        }

        var textures = new LinkedHashMap<String, String>();
        // Parents are collected before their children, and child entries overwrite them, so the
        // most specific model wins for each key.
        collectTextures(resources, model, textures, new HashSet<>());
        // Example: textures {all: "#wood", wood: "ns:block/x"} resolves "all" through #wood to
        // ns:block/x, loaded from ns:textures/block/x.png.
        for (String key : new String[] {"all", "side", "top", "particle", "north", "up"}) {
            var candidate = textures.get(key);
            var seen = new HashSet<String>();
            // seen breaks reference cycles: with {a: "#b", b: "#a"} the loop stops on "#b", which
            // the check below then skips.
            while (candidate != null && candidate.startsWith("#") && seen.add(candidate)) {
                candidate = textures.get(candidate.substring(1));
            }
            if (candidate != null && !candidate.startsWith("#")) {
                Optional<class_3298> resource = resources.method_14486(
                        class_2960.method_60654(candidate).method_45138("textures/").method_48331(".png"));
                // A texture that names no file moves on to the next key rather than failing.
                if (resource.isPresent()) {
                    return resource.get();
                }
            }
        }
        return resources.getResourceOrThrow(class_2960.method_60655(
                planks.method_12836(), "textures/block/" + planks.method_12832() + ".png"));
    }

    private static void collectTextures(class_3300 resources, class_2960 model,
            Map<String, String> textures, Set<class_2960> seen) throws IOException {
        // The 32-model cap and the seen set stop runaway or circular parent chains; a missing
        // model file just ends that branch.
        if (seen.size() >= 32 || !seen.add(model)) {
            return;
        }
        Optional<class_3298> resource = resources.method_14486(
                model.method_45138("models/").method_48331(".json"));
        if (resource.isEmpty()) {
            return;
        }
        try (var reader = resource.get().method_43039()) {
            var json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("parent")) {
                collectTextures(resources,
                        class_2960.method_60654(json.get("parent").getAsString()), textures, seen);
            }
            if (json.has("textures")) {
                json.getAsJsonObject("textures").entrySet().forEach(entry -> {
                    // Only primitive values are kept; object or array values are skipped.
                    if (entry.getValue().isJsonPrimitive()) {
                        textures.put(entry.getKey(), entry.getValue().getAsString());
                    }
                });
            }
        }
    }
}
