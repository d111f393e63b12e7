/*
 * Reads tag JSON files straight from the mod root paths, so plank tags are known before the game
 * loads tags. entries turns a tag id into a flat set of member ids and follows "#" references
 * recursively. Files for the same tag in different roots are merged, and only each file's "values"
 * array is read.
 */
package net.galledex.variantcraftingtables.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

public final class PlankDiscovery {
    private final List<Path> roots;

    public PlankDiscovery(List<Path> roots) {
        this.roots = List.copyOf(roots);
    }

    /**
     * Accepts "cedar_planks", "planks" and "wood/planks"; "plank" and "planks_stairs" fail.
     */
    public static boolean hasPlankName(class_2960 id) {
        String path = id.method_12832();
        return path.endsWith("_planks") || path.equals("planks")
                || path.endsWith("/planks");
    }

    /**
     * Returns an immutable set, which is empty when no root has a file for the tag.
     */
    public Set<class_2960> entries(String registry, class_2960 tag) {
        Set<class_2960> entries = new HashSet<>();
        collect(registry, tag, new HashSet<>(), entries);
        return Set.copyOf(entries);
    }

    private void collect(String registry, class_2960 tag, Set<class_2960> visited,
            Set<class_2960> result) {
        // Shared across the recursion, so cyclic or repeated tag references are read only once.
        if (!visited.add(tag)) {
            return;
        }
        for (Path root : roots) {
            // For example, the item tag minecraft:planks resolves to
            // data/minecraft/tags/item/planks.json under each root.
            Path path = root.resolve("data/" + tag.method_12836()
                    + "/tags/" + registry + "/" + tag.method_12832() + ".json");
            if (!Files.isRegularFile(path)) {
                continue;
            }
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (JsonElement value : json.getAsJsonArray("values")) {
                    // Object entries supply their member through "id"; they are added whether or
                    // not they are marked required.
                    String name = value.isJsonObject()
                            ? value.getAsJsonObject().get("id").getAsString()
                            : value.getAsString();
                    if (name.startsWith("#")) {
                        collect(registry, class_2960.method_60654(name.substring(1)), visited, result);
                    } else {
                        result.add(class_2960.method_60654(name));
                    }
                }
            } catch (IOException | RuntimeException exception) {
                // A malformed file is logged and skipped. Values added from it before the error
                // stay in the result.
                LogUtils.getLogger().warn("Could not read plank discovery tag {}", path, exception);
            }
        }
    }
}
