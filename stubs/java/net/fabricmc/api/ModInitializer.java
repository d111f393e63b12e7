// Stand-in for Fabric Loader's ModInitializer entry point.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
