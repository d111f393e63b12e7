package net.galledex.variantcraftingtables.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.galledex.variantcraftingtables.block.DynamicTables;
import net.minecraft.Bootstrap;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/**
 * Builds a GeneratedTablePack from one or two variants and reads its generated JSON files by id,
 * checking recipes, advancements, loot tables and tags on the data side and blockstates, models,
 * lang, atlas and font on the asset side. A pack answers only for the type it was created with, so
 * data and asset checks each build their own pack.
 */
class GeneratedTablePackTest {
    /**
     * field_14190 is used here for server data and field_14188 for client assets.
     */
    private static final class_3264 DATA = class_3264.field_14190;
    private static final class_3264 ASSETS = class_3264.field_14188;
    private static final class_2960 BIRCH = class_2960.method_60654("variantcraftingtables:birch_crafting_table");

    /** A birch table, and a non-flammable one for planks with a bare "planks" path. */
    private static GeneratedTablePack pack(class_3264 type, boolean withNonFlammable) {
        // Must run before the registry lookups below.
        Bootstrap.initialize();
        // The last argument flags a variant as non-flammable; birch is not flagged.
        List<DynamicTables.Variant> variants = new ArrayList<>(List.of(new DynamicTables.Variant(BIRCH,
                class_2960.method_60656("birch_planks"), class_2960.method_60656("birch_planks"),
                class_7923.field_41175.method_10223(class_2960.method_60656("birch_planks")), false)));
        if (withNonFlammable) {
            class_2960 planks = class_2960.method_60654("example_mod:planks");
            // Its block is crimson planks, so the lang entry under crimson's key later reads
            // Example Mod Crafting Table, named from the namespace because the path is just
            // planks.
            variants.add(new DynamicTables.Variant(class_2960.method_60654("variantcraftingtables:mod/example_mod/planks_crafting_table"),
                    planks, planks, class_7923.field_41175.method_10223(class_2960.method_60656("crimson_planks")), true));
        }
        return new GeneratedTablePack(type, variants);
    }

    private static JsonObject json(GeneratedTablePack pack, class_3264 type, String id) throws Exception {
        // method_14405 returns null for a missing file, as the non-flammable check shows, so this
        // helper is only for files that exist; the stream is closed after parsing.
        try (InputStream in = pack.method_14405(type, class_2960.method_60654(id)).get()) {
            return JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
        }
    }

    @Test
    void servesEachTablesServerData() throws Exception {
        GeneratedTablePack pack = pack(DATA, true);
        // The birch recipe keys # to birch planks, and its advancement unlocks the birch table
        // through a has_planks criterion on birch planks.
        assertEquals("{\"#\":{\"item\":\"minecraft:birch_planks\"}}",
                json(pack, DATA, "variantcraftingtables:recipe/birch_crafting_table.json").get("key").toString());
        JsonObject advancement = json(pack, DATA, "variantcraftingtables:advancement/recipes/misc/birch_crafting_table.json");
        assertEquals("[\"" + BIRCH + "\"]", advancement.getAsJsonObject("rewards").get("recipes").toString());
        assertEquals("[{\"items\":\"minecraft:birch_planks\"}]", advancement.getAsJsonObject("criteria")
                .getAsJsonObject("has_planks").getAsJsonObject("conditions").get("items").toString());
        // The first entry of the loot table's first pool drops the table itself.
        assertEquals(BIRCH.toString(), json(pack, DATA, "variantcraftingtables:loot_table/blocks/birch_crafting_table.json")
                .getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject()
                .get("name").getAsString());
        // Both tables appear in variant order in the block and item tags, which the axe and
        // workbench tags include by reference.
        String tables = "[\"" + BIRCH + "\",\"variantcraftingtables:mod/example_mod/planks_crafting_table\"]";
        assertEquals(tables, json(pack, DATA, "variantcraftingtables:tags/block/crafting_tables.json").get("values").toString());
        assertEquals(tables, json(pack, DATA, "variantcraftingtables:tags/item/crafting_tables.json").get("values").toString());
        for (String tag : List.of("minecraft:tags/block/mineable/axe.json", "c:tags/block/workbench.json", "c:tags/item/workbench.json")) {
            assertEquals("[\"#variantcraftingtables:crafting_tables\"]", json(pack, DATA, tag).get("values").toString());
        }
        // The non-flammable tag lists only the flagged table and is absent when no variant is
        // flagged.
        assertEquals("[\"variantcraftingtables:mod/example_mod/planks_crafting_table\"]",
                json(pack, DATA, "minecraft:tags/item/non_flammable_wood.json").get("values").toString());
        assertNull(pack(DATA, false).method_14405(DATA, class_2960.method_60654("minecraft:tags/item/non_flammable_wood.json")));
        // The vanilla table's recipe is served keyed to oak planks, and
        // variantcraftingtables:crafting_table takes any table from the crafting_tables tag as its
        // ingredient.
        assertEquals("{\"#\":{\"item\":\"minecraft:oak_planks\"}}",
                json(pack, DATA, "minecraft:recipe/crafting_table.json").get("key").toString());
        assertEquals("[{\"tag\":\"variantcraftingtables:crafting_tables\"}]",
                json(pack, DATA, "variantcraftingtables:recipe/crafting_table.json").get("ingredients").toString());
        // The crafting-table planks tag is #minecraft:planks followed by each variant's planks id
        // in order.
        assertEquals("[\"#minecraft:planks\",\"minecraft:birch_planks\",\"example_mod:planks\"]",
                json(pack, DATA, "variantcraftingtables:tags/item/crafting_table_planks.json").get("values").toString());
        assertEquals("variantcraftingtables:mixed_plank_crafting_table",
                json(pack, DATA, "variantcraftingtables:recipe/mixed_plank_crafting_table.json").get("type").getAsString());
    }

    @Test
    void listsByPrefixAndServesOnlyItsOwnType() {
        GeneratedTablePack pack = pack(DATA, true);
        List<String> listed = new ArrayList<>();
        // Variant recipes come first in variant order, then the two shared recipes, 4 in all.
        pack.method_14408(DATA, "variantcraftingtables", "recipe", (id, stream) -> listed.add(id.method_12832()));
        assertEquals(List.of("recipe/birch_crafting_table.json", "recipe/mod/example_mod/planks_crafting_table.json",
                "recipe/crafting_table.json", "recipe/mixed_plank_crafting_table.json"), listed);
        // The prefix recipe/mod matches only the example_mod recipe, bringing the count to 5.
        pack.method_14408(DATA, "variantcraftingtables", "recipe/mod", (id, stream) -> listed.add(id.method_12832()));
        assertEquals(5, listed.size());
        // Listing or reading assets from a data pack yields nothing, even with an empty prefix.
        pack.method_14408(ASSETS, "variantcraftingtables", "", (id, stream) -> listed.add(id.method_12832()));
        assertEquals(5, listed.size());
        assertNull(pack.method_14405(ASSETS, class_2960.method_60654("variantcraftingtables:recipe/crafting_table.json")));
        assertEquals(0, pack.method_14406(ASSETS).size());
    }

    @Test
    void servesEachTablesClientAssets() throws Exception {
        GeneratedTablePack pack = pack(ASSETS, true);
        // Each table gets a single blockstate variant pointing at its block model.
        assertEquals("{\"\":{\"model\":\"variantcraftingtables:block/birch_crafting_table\"}}",
                json(pack, ASSETS, "variantcraftingtables:blockstates/birch_crafting_table.json").get("variants").toString());
        JsonObject model = json(pack, ASSETS, "variantcraftingtables:models/block/birch_crafting_table.json");
        // The block model builds on minecraft:block/cube with the front sprite on north and the
        // bottom sprite on down, and the item model inherits the block model.
        assertEquals("minecraft:block/cube", model.get("parent").getAsString());
        assertEquals("variantcraftingtables:block/birch_crafting_table_front",
                model.getAsJsonObject("textures").get("north").getAsString());
        assertEquals("variantcraftingtables:block/birch_crafting_table_bottom",
                model.getAsJsonObject("textures").get("down").getAsString());
        assertEquals("variantcraftingtables:block/birch_crafting_table",
                json(pack, ASSETS, "variantcraftingtables:models/item/birch_crafting_table.json").get("parent").getAsString());
        // The lang file names the tables and the creative tab, and a minecraft lang entry renames
        // the vanilla table to Oak Crafting Table.
        JsonObject lang = json(pack, ASSETS, "variantcraftingtables:lang/en_us.json");
        assertEquals("Birch Crafting Table", lang.get("block.minecraft.birch_planks").getAsString());
        assertEquals("Example Mod Crafting Table", lang.get("block.minecraft.crimson_planks").getAsString());
        assertEquals("Variant Crafting Tables", lang.get("itemGroup.variantcraftingtables").getAsString());
        assertEquals("Oak Crafting Table",
                json(pack, ASSETS, "minecraft:lang/en_us.json").get("block.minecraft.crafting_table").getAsString());
        // The block atlas gains one source, of type variantcraftingtables:crafting_tables.
        assertEquals("[{\"type\":\"variantcraftingtables:crafting_tables\"}]",
                json(pack, ASSETS, "minecraft:atlases/blocks.json").get("sources").toString());
        // The third provider of the source_mod font must have the id minecraft:default.
        assertEquals("minecraft:default", json(pack, ASSETS, "variantcraftingtables:font/source_mod.json")
                .getAsJsonArray("providers").get(2).getAsJsonObject().get("id").getAsString());
    }
}
