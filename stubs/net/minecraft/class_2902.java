package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Heightmap (class_2902): which blocks count when finding a column's top. */
public final class class_2902 {
    private class_2902() {}

    /** Stand-in for Minecraft 1.20.1's Heightmap.Type (class_2902.class_2903). */
    public enum class_2903 {
        field_13203
    }
}
