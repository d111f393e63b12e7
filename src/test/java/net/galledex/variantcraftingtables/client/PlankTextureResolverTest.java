package net.galledex.variantcraftingtables.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.PathResourcePack;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_6861;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes blockstate, model and texture files into a single-pack resource manager and checks which
 * texture PlankTextureResolver picks for each planks id. Each png holds its own name as text, so
 * reading the resolved resource back shows which file was chosen.
 */
class PlankTextureResolverTest {
    @TempDir
    Path dir;

    private void write(String path, String content) throws Exception {
        Path file = dir.resolve("assets/t/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }

    private String resolve(String planks) throws Exception {
        // field_14188 is the pack type GeneratedTablePackTest uses for client assets.
        class_6861 resources = new class_6861(class_3264.field_14188, List.of(new PathResourcePack("test", dir)));
        return new String(PlankTextureResolver.resolve(resources, class_2960.method_60655("t", planks)).method_14482().readAllBytes());
    }

    @Test
    void followsBlockstatesModelsAndTextureReferences() throws Exception {
        for (String texture : List.of("a", "b", "c", "d", "e_planks")) {
            write("textures/block/" + texture + ".png", texture);
        }
        // a goes through a variants entry, b through a multipart apply, and c through a list of
        // models where the first, c, wins over a.
        write("blockstates/a_planks.json", "{\"variants\": {\"axis=y\": {\"model\": \"t:block/a\"}}}");
        write("models/block/a.json", "{\"textures\": {\"all\": \"t:block/a\"}}");
        write("blockstates/b_planks.json", "{\"multipart\": [{\"apply\": {\"model\": \"t:block/b\"}}]}");
        write("models/block/b.json", "{\"textures\": {\"side\": \"t:block/b\"}}");
        write("blockstates/c_planks.json", "{\"variants\": {\"\": [{\"model\": \"t:block/c\"}, {\"model\": \"t:block/a\"}]}}");
        write("models/block/c.json", "{\"textures\": {\"top\": \"t:block/c\"}}");
        // No blockstate: block/d_planks, whose parent names the texture that the child sets.
        write("models/block/d_planks.json", "{\"parent\": \"t:block/cube\", \"textures\": {\"wood\": \"t:block/d\"}}");
        // The parent's #all points to #wood, which only the child sets, to t:block/d.
        write("models/block/cube.json", "{\"textures\": {\"particle\": \"#all\", \"all\": \"#wood\"}}");
        // A parent cycle and a reference cycle fall back to textures/block/<path>.png.
        write("models/block/e_planks.json", "{\"parent\": \"t:block/e_planks\", \"textures\": {\"all\": \"#up\", \"up\": \"#all\"}}");
        assertEquals(List.of("a", "b", "c", "d", "e_planks"),
                List.of(resolve("a_planks"), resolve("b_planks"), resolve("c_planks"), resolve("d_planks"), resolve("e_planks")));
    }
}
