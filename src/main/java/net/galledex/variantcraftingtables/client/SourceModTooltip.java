/*
 * Registers a tooltip callback for the item class_1802.field_8465 and for block items whose block
 * is a VariantCraftingTableBlock. For these items it inserts a line naming the mod that supplies
 * the planks. That line uses two class_124 formats and the font
 * GeneratedTablePack.SOURCE_MOD_FONT_ID. Names are built on first use and cached per item.
 */
package net.galledex.variantcraftingtables.client;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.galledex.variantcraftingtables.block.DynamicTables;
import net.galledex.variantcraftingtables.block.VariantCraftingTableBlock;
import net.galledex.variantcraftingtables.resource.GeneratedTablePack;

public final class SourceModTooltip {
    private SourceModTooltip() {
    }

    public static void register() {
        // Cache keyed by item identity and kept for the life of the callback; when computeIfAbsent
        // returns null nothing is stored, so such items are looked up again on every tooltip.
        Map<class_1792, class_2561> sourceNames = new IdentityHashMap<>();
        ItemTooltipCallback.EVENT.register((stack, context, flags, lines) -> {
            var item = stack.method_7909();
            if (item != class_1802.field_8465
                    && (!(item instanceof class_1747 blockItem)
                    || !(blockItem.method_7711() instanceof VariantCraftingTableBlock))) {
                return;
            }
            var sourceName = sourceNames.computeIfAbsent(item, key -> {
                // field_8465 is attributed to "minecraft"; a variant item uses its planks'
                // namespace, e.g. othermod:maple_planks gives othermod.
                String namespace = key == class_1802.field_8465
                        ? "minecraft"
                        : DynamicTables.variants().stream()
                        .filter(variant -> variant.block().method_8389() == key)
                        .map(variant -> variant.planks().method_12836()).findFirst().orElse(null);
                if (namespace == null) {
                    return null;
                }
                // A namespace with no matching mod container shows the raw namespace instead of a
                // display name.
                String name = FabricLoader.getInstance().getModContainer(namespace)
                        .map(mod -> mod.getMetadata().getName()).orElse(namespace);
                return class_2561.method_43470(name)
                        .method_27695(class_124.field_1080, class_124.field_1056)
                        .method_27694(style -> style.method_27704(GeneratedTablePack.SOURCE_MOD_FONT_ID));
            });
            // The index min(1, size) stays valid when lines is empty, inserting at 0 in that case.
            if (sourceName != null) {
                // Insert directly below the item name.
                lines.add(Math.min(1, lines.size()), sourceName.method_27661());
            }
        });
    }
}
