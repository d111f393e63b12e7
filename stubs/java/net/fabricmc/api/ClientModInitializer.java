// Stand-in for Fabric Loader's ClientModInitializer entry point.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
