/*
 * Gives each generated table's item the cooking fuel component of its variant's ingredient item. A
 * listener, in a phase ordered after the default one, maps each table item to its variant. It then
 * edits only those items' default components, writing the ingredient's fuel or null.
 */
package net.galledex.variantcraftingtables.block;

import com.mojang.logging.LogUtils;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.CookingFuel;

/** Copies the fuel declared by the plank used to craft a table onto that table's item. */
public final class TableFuelBehavior {
    private TableFuelBehavior() {}

    public static void register() {
        Identifier phase = Identifier.fromNamespaceAndPath("variantcraftingtables", "inherit_plank_fuel");
        DefaultItemComponentEvents.MODIFY.addPhaseOrdering(Event.DEFAULT_PHASE, phase);
        DefaultItemComponentEvents.MODIFY.register(phase, context -> {
            // Rebuilt every time the event fires, and keys are compared by reference.
            Map<Item, DynamicTables.Variant> tables = new IdentityHashMap<>();
            DynamicTables.variants().forEach(variant -> tables.put(variant.block().asItem(), variant));
            // The predicate limits editing to table items, so tables.get below never returns null.
            context.modify(tables::containsKey, (builder, registries, item) -> {
                DynamicTables.Variant variant = tables.get(item);
                CookingFuel fuel = null;
                // Variants marked nonFlammable skip the lookup and keep fuel null.
                if (!variant.nonFlammable()) {
                    try {
                        fuel = BuiltInRegistries.ITEM.getValue(variant.ingredient()).components().get(DataComponents.COOKING_FUEL);
                    } catch (RuntimeException exception) {
                        // fuel stays null, so the table item gets no fuel value
                        LogUtils.getLogger().warn("Could not read fuel for {}; keeping crafting table {} non-fuel", variant.ingredient(), variant.id(), exception);
                    }
                }
                // Called for every matched item, so the fuel component is written whether or not
                // the ingredient has one.
                builder.set(DataComponents.COOKING_FUEL, fuel);
            });
        });
    }
}
