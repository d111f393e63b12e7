package net.galledex.variantcraftingtables.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes block tag files under three roots in a temporary directory and checks that PlankDiscovery
 * merges one tag across roots, follows #references into other tags, and reads {"id": ...} object
 * entries. A root whose file is not valid JSON adds nothing and does not stop the others.
 */
class PlankDiscoveryTest {
    @TempDir
    Path dir;

    /**
     * Writes data/minecraft/tags/block/<tag>.json under the root and returns the root, which is
     * what PlankDiscovery is given.
     */
    private Path tag(String root, String tag, String json) throws Exception {
        Path file = dir.resolve(root + "/data/minecraft/tags/block/" + tag + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        return dir.resolve(root);
    }

    @Test
    void mergesRootsFollowsNestedTagsAndObjectEntries() throws Exception {
        Path first = tag("a", "planks", "{\"values\": [\"a:one_planks\", \"#minecraft:more\"]}");
        // Refers back to #minecraft:planks, so expanding planks must stop on this cycle rather
        // than loop.
        tag("a", "more", "{\"values\": [{\"id\": \"a:two\", \"required\": false}, \"#minecraft:planks\"]}");
        Path second = tag("b", "planks", "{\"values\": [\"b:three\"]}");
        Path broken = tag("c", "planks", "{\"values\": [");
        assertEquals(Set.of(class_2960.method_60654("a:one_planks"), class_2960.method_60654("a:two"),
                class_2960.method_60654("b:three")),
                new PlankDiscovery(List.of(first, second, broken)).entries("block", class_2960.method_60656("planks")));
    }
}
