/*
 * Builds the mod's sound events as static fields, each created by of, which registers it under the
 * "bonfie" namespace. Calling register loads the class, so every field is created and registered
 * once, in declaration order.
 */
package ru.ixlenia.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * All sound events for the mod, registered here.
 */
public final class ModSounds {
    public static final class_3414 HURT   = of("entity.bonfie.hurt");
    public static final class_3414 DEATH  = of("entity.bonfie.death");
    public static final class_3414 TALK   = of("entity.bonfie.talk");
    public static final class_3414 GIGGLE = of("entity.bonfie.giggle");
    public static final class_3414 GIFT   = of("entity.bonfie.gift");
    public static final class_3414 IDLE   = of("entity.bonfie.idle");
    public static final class_3414 SONG   = of("music.bonfie.song_1");

    /**
     * The same id serves as registry key and event id, so "entity.bonfie.hurt" becomes
     * bonfie:entity.bonfie.hurt.
     */
    private static class_3414 of(String path) {
        class_2960 id = new class_2960("bonfie", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private ModSounds() {}
    public static void register() {} // trigger class-loading
}
