package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ItemConvertible (class_1935): anything that stands for an item (items, blocks). */
public interface class_1935 {
    class_1792 method_8389();
}
