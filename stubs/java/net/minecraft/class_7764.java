// Stand-in for Minecraft's SpriteContents: a sprite's id and pixels.
package net.minecraft;

import java.awt.image.BufferedImage;

public record class_7764(class_2960 id, BufferedImage image) {}
