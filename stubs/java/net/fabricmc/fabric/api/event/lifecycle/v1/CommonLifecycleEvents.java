// Stand-in for Fabric API's CommonLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5455;

public final class CommonLifecycleEvents {
    public static final Event<TagsLoaded> TAGS_LOADED = new Event<>(listeners -> (registries, client) ->
            listeners.forEach(listener -> listener.onTagsLoaded(registries, client)));

    private CommonLifecycleEvents() {}

    @FunctionalInterface
    public interface TagsLoaded {
        void onTagsLoaded(class_5455 registries, boolean client);
    }
}
