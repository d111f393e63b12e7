/*
 * Runs once when the mod loads. It wires up table fire and fuel inheritance, the per-plank table
 * blocks, the mixed-plank recipe and the creative tab, in that order.
 */
package net.galledex.variantcraftingtables;

import net.fabricmc.api.ModInitializer;
import net.galledex.variantcraftingtables.block.DynamicTables;
import net.galledex.variantcraftingtables.block.TableBehavior;
import net.galledex.variantcraftingtables.recipe.MixedPlankRecipe;
import net.galledex.variantcraftingtables.util.ModCreativeTab;

public class Initialise implements ModInitializer {
    public static final String MOD_ID = "variantcraftingtables";

    @Override
    public void onInitialize() {
        TableBehavior.register();
        DynamicTables.register();
        MixedPlankRecipe.register();
        ModCreativeTab.registerItemGroup();
    }
}
