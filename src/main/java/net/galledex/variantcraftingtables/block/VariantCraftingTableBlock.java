/*
 * Crafting table block for one plank variant. It inherits all behaviour from class_2304 except the
 * screen provider. DynamicTables constructs one per accepted plank, with properties from
 * tableProperties.
 */
package net.galledex.variantcraftingtables.block;

import net.minecraft.class_1937;
import net.minecraft.class_2304;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_4970;
import net.minecraft.class_747;

public final class VariantCraftingTableBlock extends class_2304 {
    public VariantCraftingTableBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_3908 method_17454(class_2680 state,
            class_1937 world, class_2338 pos) {
        return new class_747(
                (syncId, inventory, player) -> new VariantCraftingMenu(
                        syncId, inventory,
                        class_3914.method_17392(world, pos), this
                ),
                class_2561.method_43471("container.crafting")
        );
    }
}
