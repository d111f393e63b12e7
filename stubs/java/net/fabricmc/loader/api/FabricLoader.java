// Stand-in for Fabric Loader's FabricLoader: the loaded mods, the environment, their entry points and the object share.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.LoadedMod;

public final class FabricLoader {
    private static FabricLoader instance;
    private final EnvType environment;
    private final List<LoadedMod> mods;
    private final ObjectShare objectShare = new ObjectShare();

    public FabricLoader(EnvType environment, List<LoadedMod> mods) {
        this.environment = environment;
        this.mods = List.copyOf(mods);
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public ObjectShare getObjectShare() {
        return objectShare;
    }

    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(mod -> mod.id().equals(id)).map(ModContainer.class::cast).findFirst();
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    /** Creates each mod's entry points of that kind, in mod order, through the game's class loader. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (LoadedMod mod : mods) {
            for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    entrypoints.add(type.cast(Class.forName(name, true, Thread.currentThread().getContextClassLoader())
                            .getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Could not create entry point " + name + " of " + mod.id(), exception);
                }
            }
        }
        return entrypoints;
    }
}
