package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityAttribute (class_1320): a named entity property with its default and bounds. */
public class class_1320 {
    private final String id;
    private final double defaultValue;
    private final double min;
    private final double max;

    public class_1320(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    /** The value kept within the attribute's bounds. */
    public double clamp(double value) { return Math.max(min, Math.min(max, value)); }

    @Override
    public String toString() { return id; }
}
