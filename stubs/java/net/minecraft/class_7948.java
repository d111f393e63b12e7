// Stand-in for Minecraft's AtlasSource, its SpriteRegions and SpriteRegion.
package net.minecraft;

import java.util.function.Function;

public interface class_7948 {
    class_7654 field_42075 = new class_7654("textures", ".png");

    void method_47673(class_3300 resources, class_7949 regions);

    class_7951 method_47672();

    interface class_7949 {
        default void method_47674(class_2960 id, class_3298 resource) {
            method_47670(id, opener -> opener.loadSprite(id, resource));
        }

        void method_47670(class_2960 id, class_7950 region);
    }

    interface class_7950 extends Function<class_8684, class_7764> {}
}
