/*
 * Registers eighteen of the game's effects under minecraft ids as plain effect objects, unlike
 * Minecraft, where each also gets a raw id, the instant ones are their own subclass and effects
 * such as speed carry attribute modifiers.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StatusEffects (class_1294): the game's effects the mod and stand-in use, registered by id. */
public final class class_1294 {
    private class_1294() {}

    public static final class_1291 field_5904 = register("speed", class_4081.BENEFICIAL, 0x33EBFF);
    public static final class_1291 field_5909 = register("slowness", class_4081.field_18272, 0x8BAFE0);
    public static final class_1291 MINING_FATIGUE = register("mining_fatigue", class_4081.field_18272, 0x4A4217);
    public static final class_1291 field_5910 = register("strength", class_4081.BENEFICIAL, 0xFFC700);
    public static final class_1291 INSTANT_HEALTH = register("instant_health", new class_1291(class_4081.BENEFICIAL, 0xF82423, true));
    public static final class_1291 INSTANT_DAMAGE = register("instant_damage", new class_1291(class_4081.field_18272, 0xA9656A, true));
    public static final class_1291 NAUSEA = register("nausea", class_4081.field_18272, 0x551D4A);
    public static final class_1291 field_5924 = register("regeneration", class_4081.BENEFICIAL, 0xCD5CAB);
    public static final class_1291 field_5907 = register("resistance", class_4081.BENEFICIAL, 0x9146F0);
    public static final class_1291 field_5918 = register("fire_resistance", class_4081.BENEFICIAL, 0xFF9900);
    public static final class_1291 field_5923 = register("water_breathing", class_4081.BENEFICIAL, 0x98DAC0);
    public static final class_1291 BLINDNESS = register("blindness", class_4081.field_18272, 0x1F1F23);
    public static final class_1291 NIGHT_VISION = register("night_vision", class_4081.BENEFICIAL, 0xC2FF66);
    public static final class_1291 HUNGER = register("hunger", class_4081.field_18272, 0x587653);
    public static final class_1291 field_5911 = register("weakness", class_4081.field_18272, 0x484D48);
    public static final class_1291 POISON = register("poison", class_4081.field_18272, 0x87A363);
    public static final class_1291 WITHER = register("wither", class_4081.field_18272, 0x736156);
    public static final class_1291 field_5898 = register("absorption", class_4081.BENEFICIAL, 0x2552A5);

    private static class_1291 register(String path, class_4081 category, int color) {
        return register(path, new class_1291(category, color));
    }

    private static class_1291 register(String path, class_1291 effect) {
        return class_2378.method_10230(class_7923.STATUS_EFFECT, new class_2960("minecraft", path), effect);
    }
}
