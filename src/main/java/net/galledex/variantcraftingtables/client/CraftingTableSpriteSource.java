/*
 * Supplies the block sprites block/<table>_front, _side, _top and _bottom for every variant listed
 * by DynamicTables.variants(). A face whose resource, located through field_42075, is present is
 * passed through unchanged. Otherwise a generator is registered that runs only when the output
 * calls back with a loader. For the bottom face it loads the resolved plank texture itself. For
 * the other faces it passes the vanilla crafting table face template, the built-in oak planks and
 * the variant's planks to CraftingTableTexture.compose, then encodes the result as PNG and loads
 * it. Any failure is logged, and the face falls back to the vanilla template or to null.
 */
package net.galledex.variantcraftingtables.client;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.class_1079;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7764;
import net.minecraft.class_7771;
import net.minecraft.class_7948;
import net.minecraft.class_7951;
import net.minecraft.class_8684;
import net.galledex.variantcraftingtables.block.DynamicTables;

import org.slf4j.Logger;

/** Supplies generated block sprites for the registered table variants. */
public final class CraftingTableSpriteSource implements class_7948 {
    /**
     * The source has no fields, so the codec always decodes to a new instance with nothing to
     * read.
     */
    private static final MapCodec<CraftingTableSpriteSource> CODEC =
            MapCodec.unit(CraftingTableSpriteSource::new);
    /**
     * Public so DynamicTexturesClient can register it under GeneratedTablePack.ATLAS_SOURCE_ID;
     * method_47672 returns this same object.
     */
    public static final class_7951 TYPE = new class_7951(CODEC);
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Suffixes appended to each table id; "bottom" is handled differently in generate.
     */
    private static final List<String> FACES = List.of("front", "side", "top", "bottom");

    @Override
    public class_7951 method_47672() {
        return TYPE;
    }

    @Override
    public void method_47673(class_3300 resources, class_7948.class_7949 output) {
        for (DynamicTables.Variant variant : DynamicTables.variants()) {
            class_2960 table = variant.id();
            for (String face : FACES) {
                // Example: a variant id ns:birch_table yields ns:block/birch_table_front,
                // ns:block/birch_table_side, and so on.
                class_2960 sprite = table.method_45138("block/").method_48331("_" + face);
                Optional<class_3298> override = resources.method_14486(
                        field_42075.method_45112(sprite));
                // An existing resource for the sprite wins, so a pack can supply its own art for
                // any single face.
                if (override.isPresent()) {
                    output.method_47674(sprite, override.get());
                } else {
                    // Generation waits for the loader callback, so faces that have an override do
                    // no image work.
                    output.method_47670(sprite,
                            loader -> generate(resources, loader, sprite,
                                    variant.planks(), face));
                }
            }
        }
    }

    /**
     * Returns the loaded sprite, or null when generation fails and the fallback cannot be loaded
     * either.
     */
    private static class_7764 generate(
            class_3300 resources, class_8684 loader, class_2960 sprite,
            class_2960 planksId, String face) {
        // templateId is also the fallback target: oak_planks.png for bottom, and
        // crafting_table_<face>.png for the other faces, e.g. crafting_table_front.png.
        class_2960 templateId = class_2960.method_60656(
                "textures/block/" + (face.equals("bottom")
                        ? "oak_planks" : "crafting_table_" + face) + ".png");
        try {
            // Resolved before the bottom branch because both paths need it; a missing plank
            // texture throws IOException and reaches the fallback.
            class_3298 plankResource = PlankTextureResolver.resolve(resources, planksId);
            if (face.equals("bottom")) {
                // The underside is the plain plank texture; no template composite is needed.
                class_7764 bottom = loader.loadSprite(sprite, plankResource);
                if (bottom != null) {
                    return bottom;
                }
                throw new IOException("Could not load plank texture for " + planksId);
            }
            // builtIn takes the first entry of the resource stack, so the template and oak
            // reference stay the stock images even when a pack retextures them.
            BufferedImage template = read(builtIn(resources, templateId));
            BufferedImage oak = read(builtIn(resources, class_2960.method_60656(
                    "textures/block/oak_planks.png")));
            BufferedImage planks = read(plankResource);
            // With animation metadata, the frame size comes from method_24143; without it, the
            // whole image is one frame, e.g. a 16x16 plank image gives 16x16.
            Optional<class_1079> animation = plankResource.method_14481()
                    .method_43041(class_1079.field_5337);
            class_7771 frame = animation
                    .map(meta -> meta.method_24143(planks.getWidth(), planks.getHeight()))
                    .orElseGet(() -> new class_7771(planks.getWidth(), planks.getHeight()));
            BufferedImage image = CraftingTableTexture.compose(
                    template, oak, planks, frame.comp_1049(), frame.comp_1050());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // ImageIO.write returns false when no writer handles the format, which would otherwise
            // leave bytes empty.
            if (!ImageIO.write(image, "PNG", bytes)) {
                throw new IOException("PNG encoder unavailable");
            }
            byte[] png = bytes.toByteArray();
            // Reuses the plank resource's pack and metadata (e.g. animation) for the generated pixels.
            class_3298 generated = new class_3298(plankResource.method_45304(),
                    () -> new ByteArrayInputStream(png), plankResource::method_14481);
            class_7764 result = loader.loadSprite(sprite, generated);
            if (result != null) {
                return result;
            }
            // A null sprite falls through to the same vanilla fallback as an exception.
            LOGGER.warn("Could not load generated texture {}; using the vanilla crafting table", sprite);
        } catch (IOException | RuntimeException exception) {
            // Fall back to the vanilla texture instead of failing the atlas.
            LOGGER.warn("Could not generate texture {}; using the vanilla crafting table", sprite, exception);
        }
        // The fallback looks templateId up through method_14486 rather than builtIn and yields
        // null when no such resource exists.
        return resources.method_14486(templateId).map(resource -> loader.loadSprite(sprite, resource))
                .orElse(null);
    }

    /**
     * Throws instead of returning null so that generate's catch sends the face to the fallback.
     */
    private static class_3298 builtIn(class_3300 resources, class_2960 id) throws IOException {
        List<class_3298> stack = resources.method_14489(id);
        if (stack.isEmpty()) {
            throw new IOException("Missing vanilla texture " + id);
        }
        return stack.getFirst(); // The lowest-priority pack comes first, so this is the built-in texture.
    }

    /**
     * ImageIO.read returns null for data it cannot decode; that becomes an IOException naming the
     * pack, and try-with-resources closes the stream in every case.
     */
    private static BufferedImage read(class_3298 resource) throws IOException {
        try (InputStream stream = resource.method_14482()) {
            BufferedImage image = ImageIO.read(stream);
            if (image == null) {
                throw new IOException("Invalid image in pack " + resource.method_14480());
            }
            return image;
        }
    }
}
