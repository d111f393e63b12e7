package net.galledex.variantcraftingtables.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Launcher;
import net.galledex.variantcraftingtables.ExampleWoods;
import net.galledex.variantcraftingtables.Initialise;
import net.minecraft.Bootstrap;
import net.minecraft.Main;
import net.minecraft.SimpleRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/**
 * Runs the server-side setup in process, in the order loader, bootstrap, mod initialiser,
 * ExampleWoods, server data. It then checks that each table copies fire and fuel from its planks,
 * and that firing the tag-load event again recomputes both from the planks' current state.
 */
class TableBehaviorTest {
    private static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }

    @Test
    void copiesFireAndFuelFromThePlanksAtEachTagLoad() throws Exception {
        // Mods are discovered from the target directory, so the build output must be there.
        new FabricLoader(EnvType.SERVER, Launcher.discover(Launcher.sources(Path.of("target"))));
        Bootstrap.initialize();
        new Initialise().onInitialize();
        new ExampleWoods().onInitialize();
        Main.loadServerData();
        FlammableBlockRegistry fire = FlammableBlockRegistry.getDefaultInstance();
        class_2248 redwood = block("variantcraftingtables:mod/examplewoods/redwood_planks_crafting_table");
        class_2248 birch = block("variantcraftingtables:birch_crafting_table");
        // Redwood's table has the 30/60 fire and 300 fuel that ExampleWoods gave its planks, and
        // birch's table copies birch planks' fuel.
        assertEquals(new FlammableBlockRegistry.Entry(30, 60), fire.get(redwood));
        assertEquals(300, FuelRegistry.INSTANCE.get(redwood));
        assertEquals(300, FuelRegistry.INSTANCE.get(birch));
        // Listed as non-flammable wood when the tables were registered.
        assertNull(FuelRegistry.INSTANCE.get(block("variantcraftingtables:mod/examplewoods/glow_planks_crafting_table")));

        // At a reload the redwood planks have lost their fire entry and birch planks are non-flammable wood.
        fire.remove(block("examplewoods:redwood_planks"));
        ((SimpleRegistry<class_1792>) class_7923.field_41178).bindTags(Map.of(class_2960.method_60656("non_flammable_wood"),
                Set.of(class_7923.field_41178.method_10223(class_2960.method_60656("birch_planks")))));
        // Fires the tag-load event directly; afterwards redwood's table loses its fire but keeps
        // its fuel, and birch's table loses fuel because its planks now carry the non-flammable
        // tag.
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(null, false);
        assertNull(fire.get(redwood));
        assertEquals(300, FuelRegistry.INSTANCE.get(redwood));
        assertNull(FuelRegistry.INSTANCE.get(birch));
    }
}
