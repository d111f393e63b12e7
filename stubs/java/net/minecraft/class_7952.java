// Stand-in for Minecraft's AtlasSourceManager: atlas source types by id.
package net.minecraft;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.JsonObject;

public class class_7952 {
    private static final BiMap<class_2960, class_7951> SOURCE_TYPE_BY_ID = HashBiMap.create();

    /** Makes the source an atlas definition names, or null for an unknown type. */
    public static class_7948 create(JsonObject source) {
        class_7951 type = SOURCE_TYPE_BY_ID.get(class_2960.method_60654(source.get("type").getAsString()));
        return type == null ? null : type.comp_1162().decode(source);
    }
}
