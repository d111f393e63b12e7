// Stand-in for Minecraft's SpriteOpener.
package net.minecraft;

@FunctionalInterface
public interface class_8684 {
    class_7764 loadSprite(class_2960 id, class_3298 resource);
}
