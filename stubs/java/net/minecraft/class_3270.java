// Stand-in for Minecraft's ResourceMetadataReader: reads one named section of a .mcmeta file.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_3270<T> {
    String method_14420();

    T method_14421(JsonObject json);
}
