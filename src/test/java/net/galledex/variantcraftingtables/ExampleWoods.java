/*
 * Registers plank blocks and their items in several orders, plus two deliberate conflicts, so
 * GameTest and TableBehaviorTest can check which planks the mod turns into tables and how those
 * tables copy fire and fuel. It fetches the map the mod shares under
 * variantcraftingtables:source_planks while initialising, and prints a sorted copy of it when the
 * client or server starts. Because that copy is made at start-up rather than here, the printout
 * also shows tables the mod added after this lookup.
 */
package net.galledex.variantcraftingtables;

import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** The tests' other mod: registers planks the ways other mods do, and reads the shared table map. */
public class ExampleWoods implements ModInitializer {
    @Override
    public void onInitialize() {
        // The lookup happens during initialisation, so the mod's initialiser must already have
        // run; GameTest orders the class path for that.
        Map<?, ?> shared = (Map<?, ?>) FabricLoader.getInstance().getObjectShare()
                .get("variantcraftingtables:source_planks");
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> System.out.println("shared " + new TreeMap<>(shared)));
        ServerLifecycleEvents.SERVER_STARTING.register(server -> System.out.println("shared " + new TreeMap<>(shared)));

        class_2248 maple = new class_2248(class_4970.class_2251.method_9637().method_50013());
        item("examplewoods:maple_planks", maple); // the item before its block
        block("examplewoods:maple_planks", maple);
        class_2248 redwood = planks("examplewoods:redwood_planks", true);
        class_2248 glow = planks("examplewoods:glow_planks", false);
        planks("examplewoods:mossy_boards", false);
        planks("blockus:charred_planks", true);
        planks("betterend:mossy_planks", true);
        // Takes the table id the mod would derive for taken_planks, so GameTest expects that plank
        // to be skipped as already registered.
        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60654("variantcraftingtables:mod/examplewoods/taken_planks_crafting_table"),
                new class_1792(new class_1792.class_1793()));
        planks("examplewoods:taken_planks", true);
        // The ash planks block gets its item under minecraft:air, which GameTest expects the mod
        // to reject as not a registered usable item.
        item("minecraft:air", block("examplewoods:ash_planks", new class_2248(class_4970.class_2251.method_9637())));

        FlammableBlockRegistry.getDefaultInstance().add(maple, 5, 20);
        FlammableBlockRegistry.getDefaultInstance().add(redwood, 30, 60);
        FuelRegistry.INSTANCE.add(maple, 300);
        FuelRegistry.INSTANCE.add(redwood, 300);
        // Glow planks are fuel but were made without the burnable settings, and GameTest expects
        // their table to get neither fire nor fuel.
        FuelRegistry.INSTANCE.add(glow, 300);
    }

    /**
     * Registers the block before its item and returns the block; burnable decides whether
     * method_50013 is applied to the settings.
     */
    private static class_2248 planks(String id, boolean burnable) {
        class_4970.class_2251 settings = class_4970.class_2251.method_9637();
        class_2248 block = block(id, new class_2248(burnable ? settings.method_50013() : settings));
        item(id, block); // the block before its item
        return block;
    }

    private static class_2248 block(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(id), block);
    }

    private static void item(String id, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id),
                new class_1747(block, new class_1792.class_1793()));
    }
}
