// Stand-in for Minecraft's AnimationResourceMetadata: the "animation" section of a .mcmeta file.
package net.minecraft;

import com.google.gson.JsonObject;

public class class_1079 {
    public static final class_3270<class_1079> field_5337 = new class_3270<>() {
        @Override
        public String method_14420() {
            return "animation";
        }

        @Override
        public class_1079 method_14421(JsonObject json) {
            // Only width and height are read; frames, frametime and interpolate, which Minecraft's
            // reader also parses, are ignored here.
            return new class_1079(json.has("width") ? json.get("width").getAsInt() : -1,
                    json.has("height") ? json.get("height").getAsInt() : -1);
        }
    };
    private final int width;
    private final int height;

    private class_1079(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public class_7771 method_24143(int imageWidth, int imageHeight) {
        if (width == -1 && height == -1) {
            int side = Math.min(imageWidth, imageHeight);
            return new class_7771(side, side);
        }
        return new class_7771(width == -1 ? imageWidth : width, height == -1 ? imageHeight : height);
    }
}
