package net.minecraft;

/** Stand-in for Minecraft 1.20.1's TrackedDataHandlerRegistry (class_2943): the tracked value kinds. */
public final class class_2943 {
    private class_2943() {}

    public static final class_2941<Byte> field_13319 = new class_2941<>("byte", Byte.class);
    public static final class_2941<Float> field_13320 = new class_2941<>("float", Float.class);
    public static final class_2941<Boolean> field_13323 = new class_2941<>("boolean", Boolean.class);
}
