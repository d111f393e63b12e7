// Stand-in for Minecraft's ResourceMetadata: the JSON of a resource's .mcmeta file.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.Optional;

public interface class_7368 {
    class_7368 NONE = of(new JsonObject());

    <T> Optional<T> method_43041(class_3270<T> reader);

    static class_7368 of(JsonObject json) {
        return new class_7368() {
            @Override
            public <T> Optional<T> method_43041(class_3270<T> reader) {
                return json.has(reader.method_14420())
                        ? Optional.of(reader.method_14421(json.getAsJsonObject(reader.method_14420())))
                        : Optional.empty();
            }
        };
    }
}
