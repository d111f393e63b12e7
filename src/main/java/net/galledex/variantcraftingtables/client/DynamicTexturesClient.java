/*
 * Client entry point: puts CraftingTableSpriteSource.TYPE into the source-type map exposed by
 * AtlasSourceManagerAccessor under GeneratedTablePack.ATLAS_SOURCE_ID, registers the source-mod
 * tooltip, and defers DynamicTables.logRegistration until the client has started.
 */
package net.galledex.variantcraftingtables.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.galledex.variantcraftingtables.block.DynamicTables;
import net.galledex.variantcraftingtables.mixin.AtlasSourceManagerAccessor;
import net.galledex.variantcraftingtables.resource.GeneratedTablePack;

public final class DynamicTexturesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AtlasSourceManagerAccessor.variantcraftingtables$getSourceTypes()
                .put(GeneratedTablePack.ATLAS_SOURCE_ID, CraftingTableSpriteSource.TYPE);
        SourceModTooltip.register();
        ClientLifecycleEvents.CLIENT_STARTED.register(client ->
                DynamicTables.logRegistration());
    }
}
