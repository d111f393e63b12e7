/*
 * After every tags load, copies fire-spread settings from each variant's plank block onto its
 * table, and fuel time from its ingredient item onto the table item. It reads
 * DynamicTables.variants() at that moment. The listener runs in its own phase, ordered after the
 * default phase.
 */
package net.galledex.variantcraftingtables.block;

import com.mojang.logging.LogUtils;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_7923;
import net.galledex.variantcraftingtables.Initialise;

public final class TableBehavior {
    private static final FlammableBlockRegistry FIRE = FlammableBlockRegistry.getDefaultInstance();
    private static final FuelRegistry FUEL = FuelRegistry.INSTANCE;

    private TableBehavior() {}

    public static void register() {
        class_2960 phase = class_2960.method_60655(Initialise.MOD_ID, "inherit_plank_behavior");
        // Orders the default phase before this mod's phase, so default-phase tag listeners finish
        // first.
        CommonLifecycleEvents.TAGS_LOADED.addPhaseOrdering(Event.DEFAULT_PHASE, phase);
        CommonLifecycleEvents.TAGS_LOADED.register(phase, (registries, client) -> refresh());
    }

    private static void refresh() {
        // Fuel times are gathered during the loop and applied afterwards, with entries keyed by
        // item identity.
        Map<class_1792, Integer> fuelTimes = new IdentityHashMap<>();
        for (DynamicTables.Variant variant : DynamicTables.variants()) {
            class_2248 plankBlock = class_7923.field_41175.method_10223(variant.planks());
            try {
                FlammableBlockRegistry.Entry entry = FIRE.get(plankBlock);
                // Plank blocks without a fire entry cause the table's entry to be removed, so a
                // reload clears settings left by an earlier run.
                if (entry == null) {
                    FIRE.remove(variant.block());
                } else {
                    FIRE.add(variant.block(), entry);
                }
            } catch (RuntimeException exception) {
                LogUtils.getLogger().warn(
                        "Could not inherit fire behavior from {}", variant.planks(), exception);
                // If reading fails, the table falls back to having no fire entry.
                FIRE.remove(variant.block());
            }

            fuelTimes.put(variant.block().method_8389(), fuelTime(variant));
        }

        fuelTimes.forEach((item, time) -> {
            // A null or non-positive time removes the table item from the fuel registry rather
            // than leaving an older value.
            if (time != null && time > 0) {
                FUEL.add(item, time);
            } else {
                FUEL.remove(item);
            }
        });
    }

    /**
     * Returns null when the ingredient is in the non_flammable_wood tag file or its registry entry
     * is in class_3489.field_23211, and also when lookup throws. Otherwise it returns the
     * ingredient's own fuel value, which refresh treats as none if it is null.
     */
    private static Integer fuelTime(DynamicTables.Variant variant) {
        try {
            class_1792 source = class_7923.field_41178.method_10223(variant.ingredient());
            if (variant.nonFlammable()
                    || class_7923.field_41178.method_47983(source).method_40220(class_3489.field_23211)) {
                return null;
            }
            return FUEL.get(source);
        } catch (RuntimeException exception) {
            LogUtils.getLogger().warn(
                    "Could not inherit fuel behavior from {}", variant.ingredient(), exception);
            return null;
        }
    }
}
