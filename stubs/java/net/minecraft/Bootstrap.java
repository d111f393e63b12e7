// Stand-in for Minecraft's bootstrap: the vanilla planks and crafting table, their fire and fuel entries, the crafting recipe types.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;

public final class Bootstrap {
    private static final List<String> WOODS = List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
            "mangrove", "cherry", "bamboo", "crimson", "warped");
    private static class_1792 craftingTable;

    private Bootstrap() {}

    /** Registers the vanilla content once and returns the crafting table item. */
    public static synchronized class_1792 initialize() {
        if (craftingTable != null) {
            return craftingTable;
        }
        for (String wood : WOODS) {
            boolean flammable = !wood.equals("crimson") && !wood.equals("warped");
            class_4970.class_2251 settings = class_4970.class_2251.method_9637();
            class_2248 planks = register(wood + "_planks", new class_2248(flammable ? settings.method_50013() : settings));
            if (flammable) {
                FlammableBlockRegistry.getDefaultInstance().add(planks, 5, 20);
                FuelRegistry.INSTANCE.add(planks, 300);
            }
        }
        craftingTable = register("crafting_table", new class_2304(class_4970.class_2251.method_9637().method_50013()))
                .method_8389();
        FuelRegistry.INSTANCE.add(craftingTable, 300);
        class_2378.method_10230(class_7923.field_41189, class_2960.method_60656("crafting_shaped"), new class_1865<class_3955>() {});
        class_2378.method_10230(class_7923.field_41189, class_2960.method_60656("crafting_shapeless"), new class_1865<class_3955>() {});
        return craftingTable;
    }

    private static class_2248 register(String path, class_2248 block) {
        class_2960 id = class_2960.method_60656(path);
        class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        return block;
    }
}
