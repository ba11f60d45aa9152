package net.fabricmc.api;

/** Stand-in for the Fabric loader's ModInitializer: the `main` entrypoint the host calls at start. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
