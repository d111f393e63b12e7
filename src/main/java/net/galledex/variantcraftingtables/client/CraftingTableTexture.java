/*
 * Builds a texture the size of the plank image by scaling a template onto each animation frame,
 * taking plank pixels wherever the template colour is close to any colour in the oak image and
 * template pixels elsewhere; wood positions are computed once and reused for every frame.
 */
package net.galledex.variantcraftingtables.client;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

public final class CraftingTableTexture {
    private CraftingTableTexture() {
    }

    public static BufferedImage compose(BufferedImage template, BufferedImage oak,
            BufferedImage planks, int frameWidth, int frameHeight) {
        if (frameWidth <= 0 || frameHeight <= 0 || planks.getWidth() % frameWidth != 0
                || planks.getHeight() % frameHeight != 0) {
            throw new IllegalArgumentException("Plank image must contain complete animation frames");
        }
        // Alpha is masked off, so the palette holds RGB only and duplicate colours collapse.
        Set<Integer> oakPalette = new HashSet<>();
        for (int y = 0; y < oak.getHeight(); y++) {
            for (int x = 0; x < oak.getWidth(); x++) oakPalette.add(oak.getRGB(x, y) & 0xFFFFFF);
        }
        boolean[] wood = new boolean[template.getWidth() * template.getHeight()];
        for (int y = 0; y < template.getHeight(); y++) {
            for (int x = 0; x < template.getWidth(); x++) {
                wood[y * template.getWidth() + x] = isWood(template.getRGB(x, y), oakPalette);
            }
        }
        BufferedImage result = new BufferedImage(planks.getWidth(), planks.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                // Maps frame coordinates to template coordinates; with frameWidth 32 and template
                // width 16, x = 37 gives 5 * 16 / 32 = 2.
                int tx = x % frameWidth * template.getWidth() / frameWidth;
                int ty = y % frameHeight * template.getHeight() / frameHeight;
                result.setRGB(x, y, wood[ty * template.getWidth() + tx] ? planks.getRGB(x, y)
                        : template.getRGB(tx, ty));
            }
        }
        return result;
    }

    private static boolean isWood(int color, Set<Integer> palette) {
        // Fully transparent template pixels never count as wood.
        if ((color >>> 24) == 0) return false;
        for (int source : palette) {
            int dr = (color >> 16 & 0xFF) - (source >> 16 & 0xFF);
            int dg = (color >> 8 & 0xFF) - (source >> 8 & 0xFF);
            int db = (color & 0xFF) - (source & 0xFF);
            // Squared RGB distance of at most 256 means within Euclidean distance 16.
            if (dr * dr + dg * dg + db * db <= 256) return true;
        }
        return false;
    }
}
