/*
 * Copies each generated table's fire behaviour from its plank block whenever tags finish loading.
 * register hooks refresh into a phase that runs after the default one. refresh walks
 * DynamicTables.variants() and, for each table block, writes the plank's flammable entry, removes
 * the table's entry, or writes a zero entry.
 */
package net.galledex.variantcraftingtables.block;

import com.mojang.logging.LogUtils;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** Gives generated tables the ignition data declared by their plank type. */
public final class TableFireBehavior {
    /**
     * Default registry instance, used both to read plank entries and to write table entries.
     */
    private static final FlammableBlockRegistry FIRE = FlammableBlockRegistry.getDefaultInstance();
    private TableFireBehavior() {}

    public static void register() {
        Identifier phase = Identifier.fromNamespaceAndPath("variantcraftingtables", "inherit_plank_fire");
        // Orders the default phase before this one, so plank entries added by default-phase
        // listeners already exist when they are copied.
        CommonLifecycleEvents.TAGS_LOADED.addPhaseOrdering(Event.DEFAULT_PHASE, phase);
        CommonLifecycleEvents.TAGS_LOADED.register(phase, (registries, client) -> refresh());
    }

    /**
     * Each call overwrites every table's entry, so running it again after tags reload replaces
     * earlier results.
     */
    public static void refresh() {
        for (DynamicTables.Variant variant : DynamicTables.variants()) {
            Block planks = BuiltInRegistries.BLOCK.getValue(variant.planks());
            FlammableBlockRegistry.Entry entry;
            try {
                entry = FIRE.get(planks);
            } catch (RuntimeException exception) {
                // fall back to a non-burning table
                LogUtils.getLogger().warn("Could not read fire behaviour for {}; keeping crafting table {} non-burning", variant.planks(), variant.id(), exception);
                // Zero burn and spread chances.
                FIRE.add(variant.block(), 0, 0);
                continue;
            }
            // With no plank entry, the table's entry is removed rather than stored as null.
            if (entry == null) {
                FIRE.remove(variant.block());
            } else {
                FIRE.add(variant.block(), entry);
            }
        }
    }
}
