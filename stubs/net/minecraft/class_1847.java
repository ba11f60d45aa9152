/*
 * Registers a fixed set of potions in the potion registry as the static fields initialize, each
 * with a base name for display and its effects; the game registers more, such as strong poison and
 * turtle master.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Potions (class_1847): the vanilla potions with their effects and durations. */
public final class class_1847 {
    private class_1847() {
    }

    /**
     * Calling this empty method makes the class initialize, which runs every reg call below.
     */
    public static void ensureLoaded() {
    }

    private static class_1842 reg(String id, String baseName, class_1842.EffectSpec... effects) {
        return class_2378.method_10230(class_7923.POTION, new class_2960(id), new class_1842(baseName, effects));
    }

    private static class_1842.EffectSpec e(String effect, int duration, int amplifier) {
        return new class_1842.EffectSpec(effect, duration, amplifier);
    }

    public static final class_1842 EMPTY = reg("empty", "empty");
    public static final class_1842 WATER = reg("water", "water");
    public static final class_1842 MUNDANE = reg("mundane", "mundane");
    public static final class_1842 THICK = reg("thick", "thick");
    public static final class_1842 AWKWARD = reg("awkward", "awkward");
    public static final class_1842 field_8968 = reg("night_vision", "night_vision", e("night_vision", 3600, 0));
    public static final class_1842 field_8981 = reg("long_night_vision", "night_vision", e("night_vision", 9600, 0));
    public static final class_1842 INVISIBILITY = reg("invisibility", "invisibility", e("invisibility", 3600, 0));
    public static final class_1842 LEAPING = reg("leaping", "leaping", e("jump_boost", 3600, 0));
    public static final class_1842 field_8987 = reg("fire_resistance", "fire_resistance", e("fire_resistance", 3600, 0));
    public static final class_1842 field_8969 = reg("long_fire_resistance", "fire_resistance", e("fire_resistance", 9600, 0));
    public static final class_1842 field_9005 = reg("swiftness", "swiftness", e("speed", 3600, 0));
    public static final class_1842 field_8983 = reg("long_swiftness", "swiftness", e("speed", 9600, 0));
    public static final class_1842 STRONG_SWIFTNESS = reg("strong_swiftness", "swiftness", e("speed", 1800, 1));
    public static final class_1842 SLOWNESS = reg("slowness", "slowness", e("slowness", 1800, 0));
    public static final class_1842 field_8994 = reg("water_breathing", "water_breathing", e("water_breathing", 3600, 0));
    public static final class_1842 field_9001 = reg("long_water_breathing", "water_breathing", e("water_breathing", 9600, 0));
    public static final class_1842 field_8963 = reg("healing", "healing", e("instant_health", 1, 0));
    public static final class_1842 field_8980 = reg("strong_healing", "healing", e("instant_health", 1, 1));
    public static final class_1842 HARMING = reg("harming", "harming", e("instant_damage", 1, 0));
    public static final class_1842 POISON = reg("poison", "poison", e("poison", 900, 0));
    public static final class_1842 field_8986 = reg("regeneration", "regeneration", e("regeneration", 900, 0));
    public static final class_1842 field_9003 = reg("long_regeneration", "regeneration", e("regeneration", 1800, 0));
    public static final class_1842 STRONG_REGENERATION = reg("strong_regeneration", "regeneration", e("regeneration", 450, 1));
    public static final class_1842 field_8978 = reg("strength", "strength", e("strength", 3600, 0));
    public static final class_1842 field_8965 = reg("long_strength", "strength", e("strength", 9600, 0));
    public static final class_1842 STRONG_STRENGTH = reg("strong_strength", "strength", e("strength", 1800, 1));
    public static final class_1842 WEAKNESS = reg("weakness", "weakness", e("weakness", 1800, 0));
    public static final class_1842 SLOW_FALLING = reg("slow_falling", "slow_falling", e("slow_falling", 1800, 0));
}
