// Stand-in for Fabric Loader's loaded mod: what its fabric.mod.json says and where its files are.
package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.ModMetadata;

public record LoadedMod(String id, String name, Path root, Map<String, List<String>> entrypoints, List<String> mixins)
        implements ModContainer, ModMetadata {
    @Override
    public ModMetadata getMetadata() {
        return this;
    }

    @Override
    public List<Path> getRootPaths() {
        return List.of(root);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
