// Stand-in for Minecraft's directory and zip resource packs: serves a mod root's assets/ and data/ folders.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class PathResourcePack implements class_3262 {
    private final class_9224 info;
    private final Path root;

    public PathResourcePack(String id, Path root) {
        this.info = new class_9224(id, class_2561.method_43470(id), class_5352.field_25348, Optional.empty());
        this.root = root;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        Path file = root.resolve(type.directory + "/" + id.method_12836() + "/" + id.method_12832());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 output) {
        Path base = root.resolve(type.directory + "/" + namespace);
        Path start = base.resolve(prefix);
        if (!Files.isDirectory(start)) {
            return;
        }
        try (Stream<Path> files = Files.walk(start)) {
            files.filter(Files::isRegularFile).sorted().forEach(file -> output.accept(
                    class_2960.method_60655(namespace, base.relativize(file).toString().replace('\\', '/')),
                    () -> Files.newInputStream(file)));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        Path dir = root.resolve(type.directory);
        if (!Files.isDirectory(dir)) {
            return Set.of();
        }
        try (Stream<Path> namespaces = Files.list(dir)) {
            return namespaces.filter(Files::isDirectory)
                    .map(path -> path.getFileName().toString().replace("/", ""))
                    .collect(Collectors.toSet());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    @Override
    public class_9224 method_56926() {
        return info;
    }

    @Override
    public class_7367<InputStream> method_14410(String... path) {
        // Always null, so root files such as pack.mcmeta are never served; Minecraft's directory
        // pack opens the file under its root.
        return null;
    }

    @Override
    public <T> T method_14407(class_3270<T> reader) {
        // Always null, so no metadata section is read; Minecraft's pack parses the section from
        // pack.mcmeta.
        return null;
    }

    @Override
    public void close() {}
}
