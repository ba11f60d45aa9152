package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleTypes (class_2398): the game's particle types the mod uses. */
public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11201 = of("heart");
    public static final class_2400 field_11202 = of("splash");
    public static final class_2400 field_11211 = of("happy_villager");
    public static final class_2400 field_11214 = of("portal");
    public static final class_2400 field_11220 = of("totem_of_undying");
    public static final class_2400 field_11249 = of("witch");
    public static final class_2400 field_18306 = of("falling_water");
    // Used by the stand-in itself.
    public static final class_2400 SMOKE = of("smoke");
    public static final class_2400 POOF = of("poof");

    private static class_2400 of(String path) {
        return new class_2400(new class_2960("minecraft", path));
    }
}
