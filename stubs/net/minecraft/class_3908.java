package net.minecraft;

/** Stand-in for Minecraft 1.20.1's NamedScreenHandlerFactory (class_3908): a screen handler factory with a title. */
public interface class_3908 extends class_1270 {
    class_2561 getDisplayName();
}
