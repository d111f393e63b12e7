package net.galledex.variantcraftingtables.mixin;

import java.util.ArrayList;
import java.util.List;

import net.galledex.variantcraftingtables.block.DynamicTables;
import net.galledex.variantcraftingtables.resource.GeneratedTablePack;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_6861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_6861.class)
public abstract class LifecycledResourceManagerMixin {
    /**
     * Puts the generated pack right after the game's own pack, so it overrides the game's files
     * and every other pack overrides it.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static List<class_3262> variantcraftingtables$addGeneratedPack(List<class_3262> packs, class_3264 type) {
        List<class_3262> withGenerated = new ArrayList<>(packs);
        withGenerated.add(1, new GeneratedTablePack(type, DynamicTables.variants()));
        return withGenerated;
    }
}
