/*
 * Crafting menu that stays valid only while the player is near the specific table block it was
 * opened from. All crafting logic comes from class_1714.
 */
package net.galledex.variantcraftingtables.block;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_2248;
import net.minecraft.class_3914;

public final class VariantCraftingMenu extends class_1714 {
    /**
     * Kept because the superclass constructor receives access but this subclass needs it again for
     * the validity check.
     */
    private final class_3914 tableAccess;
    private final class_2248 table;

    public VariantCraftingMenu(int syncId, class_1661 inventory,
            class_3914 access, class_2248 table) {
        super(syncId, inventory, access);
        tableAccess = access;
        this.table = table;
    }

    /**
     * Checks against the variant block passed in, so the menu closes if that block at the position
     * is replaced.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(tableAccess, player, table);
    }
}
