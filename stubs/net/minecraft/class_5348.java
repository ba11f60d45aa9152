package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StringVisitable (class_5348): something that yields a string. */
public interface class_5348 {
    String getString();
}
