// Stand-in for Minecraft's Resource: a pack's file and its metadata.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_3298 {
    private final class_3262 pack;
    private final class_7367<InputStream> stream;
    private final class_7367<class_7368> metadata;

    public class_3298(class_3262 pack, class_7367<InputStream> stream, class_7367<class_7368> metadata) {
        this.pack = pack;
        this.stream = stream;
        this.metadata = metadata;
    }

    public class_3298(class_3262 pack, class_7367<InputStream> stream) {
        this(pack, stream, () -> class_7368.NONE);
    }

    public class_3262 method_45304() {
        return pack;
    }

    public String method_14480() {
        return pack.method_14409();
    }

    public InputStream method_14482() throws IOException {
        return stream.get();
    }

    public BufferedReader method_43039() throws IOException {
        return new BufferedReader(new InputStreamReader(method_14482(), StandardCharsets.UTF_8));
    }

    public class_7368 method_14481() throws IOException {
        // Calls the supplier on every call; Minecraft's Resource reads metadata once and keeps it.
        return metadata.get();
    }
}
