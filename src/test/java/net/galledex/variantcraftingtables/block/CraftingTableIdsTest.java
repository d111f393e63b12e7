package net.galledex.variantcraftingtables.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/**
 * Checks the table ids derived from planks ids: vanilla wood becomes
 * variantcraftingtables:<wood>_crafting_table, oak maps to the vanilla table, blockus gets a bls_
 * prefix without _planks, and other mods get mod/<namespace>/<path>_crafting_table with the full
 * path kept.
 */
class CraftingTableIdsTest {
    private static String table(String planks) {
        return CraftingTableIds.forPlanks(class_2960.method_60654(planks)).toString();
    }

    @Test
    void mapsEachKindOfPlanksToItsTableId() {
        assertEquals("variantcraftingtables:birch_crafting_table", table("minecraft:birch_planks"));
        assertEquals("minecraft:crafting_table", table("minecraft:oak_planks"));
        assertEquals("variantcraftingtables:bls_charred_crafting_table", table("blockus:charred_planks"));
        assertEquals("variantcraftingtables:mod/example/maple_boards_crafting_table", table("example:maple_boards"));
    }
}
