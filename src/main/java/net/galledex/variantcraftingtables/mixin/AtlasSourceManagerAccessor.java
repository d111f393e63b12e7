/*
 * Mixin accessor exposing the static SOURCE_TYPE_BY_ID BiMap of class_7952, so
 * DynamicTexturesClient can add a source type to it.
 */
package net.galledex.variantcraftingtables.mixin;

import com.google.common.collect.BiMap;

import net.minecraft.class_2960;
import net.minecraft.class_7951;
import net.minecraft.class_7952;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7952.class)
public interface AtlasSourceManagerAccessor {
    @Accessor("SOURCE_TYPE_BY_ID")
    static BiMap<class_2960, class_7951> variantcraftingtables$getSourceTypes() {
        // Mixin supplies the real body; reaching this line means the accessor was not applied.
        throw new AssertionError();
    }
}
