/*
 * Maps a plank block id to the id its crafting table is registered under. A fixed table of
 * prefixed paths is consulted first. Failing that, vanilla planks get a short path with "_planks"
 * stripped, and planks from any other namespace get a "mod/<namespace>/<path>" path so different
 * mods cannot collide. DynamicTables calls forPlanks once per accepted plank, then checks that the
 * result is not already registered.
 */
package net.galledex.variantcraftingtables.block;

import java.util.Map;

import net.minecraft.class_2960;
import net.galledex.variantcraftingtables.Initialise;

public final class CraftingTableIds {
    /**
     * Appended in both the vanilla branch and the other-namespace branch; legacy paths already
     * carry it.
     */
    private static final String TABLE_SUFFIX = "_crafting_table";

    /**
     * Keys are full "namespace:path" strings matched against plankBlock.toString(), and they win
     * over the generic rule. For example, blockus:white_oak_planks yields
     * variantcraftingtables:bls_white_oak_crafting_table instead of
     * variantcraftingtables:mod/blockus/white_oak_planks_crafting_table. Map.ofEntries rejects
     * duplicate keys when the class initialises, so each plank may appear only once.
     */
    private static final Map<String, String> LEGACY_PATHS = Map.ofEntries(
            Map.entry("blockus:charred_planks", "bls_charred_crafting_table"),
            Map.entry("blockus:herringbone_acacia_planks", "bls_herringbone_acacia_crafting_table"),
            Map.entry("blockus:herringbone_bamboo_planks", "bls_herringbone_bamboo_crafting_table"),
            Map.entry("blockus:herringbone_birch_planks", "bls_herringbone_birch_crafting_table"),
            Map.entry("blockus:herringbone_charred_planks", "bls_herringbone_charred_crafting_table"),
            Map.entry("blockus:herringbone_cherry_planks", "bls_herringbone_cherry_crafting_table"),
            Map.entry("blockus:herringbone_crimson_planks", "bls_herringbone_crimson_crafting_table"),
            Map.entry("blockus:herringbone_dark_oak_planks", "bls_herringbone_dark_oak_crafting_table"),
            Map.entry("blockus:herringbone_jungle_planks", "bls_herringbone_jungle_crafting_table"),
            Map.entry("blockus:herringbone_mangrove_planks", "bls_herringbone_mangrove_crafting_table"),
            Map.entry("blockus:herringbone_oak_planks", "bls_herringbone_oak_crafting_table"),
            Map.entry("blockus:herringbone_raw_bamboo_planks", "bls_herringbone_raw_bamboo_crafting_table"),
            Map.entry("blockus:herringbone_spruce_planks", "bls_herringbone_spruce_crafting_table"),
            Map.entry("blockus:herringbone_warped_planks", "bls_herringbone_warped_crafting_table"),
            Map.entry("blockus:herringbone_white_oak_planks", "bls_herringbone_white_oak_crafting_table"),
            Map.entry("blockus:raw_bamboo_planks", "bls_raw_bamboo_crafting_table"),
            Map.entry("blockus:white_oak_planks", "bls_white_oak_crafting_table"),
            Map.entry("cinderscapes:scorched_planks", "cs_scorched_crafting_table"),
            Map.entry("cinderscapes:umbral_planks", "cs_umbral_crafting_table"),
            Map.entry("deeperdarker:bloom_planks", "dad_bloom_crafting_table"),
            Map.entry("deeperdarker:echo_planks", "dad_echo_crafting_table"),
            Map.entry("desolation:charred_planks", "ds_charred_crafting_table"),
            Map.entry("natures_spirit:aspen_planks", "ns_aspen_crafting_table"),
            Map.entry("natures_spirit:cedar_planks", "ns_cedar_crafting_table"),
            Map.entry("natures_spirit:coconut_planks", "ns_coconut_crafting_table"),
            Map.entry("natures_spirit:cypress_planks", "ns_cypress_crafting_table"),
            Map.entry("natures_spirit:fir_planks", "ns_fir_crafting_table"),
            Map.entry("natures_spirit:ghaf_planks", "ns_ghaf_crafting_table"),
            Map.entry("natures_spirit:joshua_planks", "ns_joshua_crafting_table"),
            Map.entry("natures_spirit:larch_planks", "ns_larch_crafting_table"),
            Map.entry("natures_spirit:mahogany_planks", "ns_mahogany_crafting_table"),
            Map.entry("natures_spirit:maple_planks", "ns_maple_crafting_table"),
            Map.entry("natures_spirit:olive_planks", "ns_olive_crafting_table"),
            Map.entry("natures_spirit:palo_verde_planks", "ns_palo_verde_crafting_table"),
            Map.entry("natures_spirit:redwood_planks", "ns_redwood_crafting_table"),
            Map.entry("natures_spirit:saxaul_planks", "ns_saxaul_crafting_table"),
            Map.entry("natures_spirit:sugi_planks", "ns_sugi_crafting_table"),
            Map.entry("natures_spirit:willow_planks", "ns_willow_crafting_table"),
            Map.entry("natures_spirit:wisteria_planks", "ns_wisteria_crafting_table"),
            Map.entry("techreborn:rubber_planks", "tr_rubber_crafting_table")
    );

    /**
     * Static helpers only; no instances.
     */
    private CraftingTableIds() {}

    /**
     * The same input always gives the same id. In the generic branch the full namespace and path
     * are kept, so two different non-vanilla planks cannot map to one table id.
     */
    public static class_2960 forPlanks(class_2960 plankBlock) {
        String legacyPath = LEGACY_PATHS.get(plankBlock.toString());
        if (legacyPath != null) {
            return class_2960.method_60655(Initialise.MOD_ID, legacyPath);
        }

        String namespace = plankBlock.method_12836();
        String path = plankBlock.method_12832();
        if (namespace.equals("minecraft")) {
            if (path.equals("oak_planks")) {
                // Vanilla oak planks map to the id of the existing crafting table rather than a
                // new one. DynamicTables filters oak planks out before reaching this method.
                return class_2960.method_60656("crafting_table");
            }

            // The "$" anchor strips only a trailing "_planks": minecraft:dark_oak_planks gives
            // variantcraftingtables:dark_oak_crafting_table. A path without that ending, such as
            // "foo", simply becomes "foo_crafting_table".
            return class_2960.method_60655(
                    Initialise.MOD_ID,
                    path.replaceFirst("_planks$", "") + TABLE_SUFFIX
            );
        }

        // example:cedar_planks gives
        // variantcraftingtables:mod/example/cedar_planks_crafting_table. The path keeps "_planks"
        // and any slashes it already had.
        return class_2960.method_60655(Initialise.MOD_ID, "mod/" + namespace + "/" + path + TABLE_SUFFIX);
    }
}
