package net.galledex.variantcraftingtables.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Checks CraftingTableTexture.compose on tiny images whose every pixel is known, and checks that
 * it rejects plank images that do not split into whole frames.
 */
class CraftingTableTextureTest {
    /**
     * Fills the image row by row, cycling through colors, so a single colour gives a plain image.
     */
    private static BufferedImage image(int width, int height, int... colors) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < width * height; i++) {
            image.setRGB(i % width, i / width, colors[i % colors.length]);
        }
        return image;
    }

    @Test
    void replacesTemplateWoodWithEachFrameOfThePlanks() {
        int oak = 0xFFA0804E;
        // Wood (oak but for a small shade), a tool pixel, a transparent pixel, wood again.
        BufferedImage template = image(2, 2, 0xFFA4844E, 0xFF404040, 0x00A0804E, oak);
        BufferedImage planks = image(2, 4, 0xFF111111, 0xFF222222, 0xFF333333, 0xFF444444,
                0xFF555555, 0xFF666666, 0xFF777777, 0xFF888888);
        // A 2x2 template, a 1x1 oak sample and 2x4 planks give two 2x2 frames and a 2x4 result:
        // the near-oak shade and the oak pixel take each frame's plank pixel, while the grey tool
        // pixel and the fully transparent pixel stay, although the latter's RGB equals oak.
        BufferedImage result = CraftingTableTexture.compose(template, image(1, 1, oak), planks, 2, 2);
        int[] expected = {0xFF111111, 0xFF404040, 0x00A0804E, 0xFF444444, 0xFF555555, 0xFF404040, 0x00A0804E, 0xFF888888};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], result.getRGB(i % 2, i / 2), "pixel " + i);
        }
    }

    @Test
    void rejectsIncompleteFrames() {
        BufferedImage square = image(2, 2, 0xFF000000);
        assertThrows(IllegalArgumentException.class,
                () -> CraftingTableTexture.compose(square, square, image(2, 3, 0xFF000000), 2, 2));
        // A 2x3 plank image is not a whole number of 2x2 frames, and a zero size is rejected as
        // well.
        assertThrows(IllegalArgumentException.class, () -> CraftingTableTexture.compose(square, square, square, 0, 2));
    }
}
