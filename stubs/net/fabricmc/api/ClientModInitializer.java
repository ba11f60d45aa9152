package net.fabricmc.api;

/** Stand-in for the Fabric loader's ClientModInitializer: the `client` entrypoint the host calls at start. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
