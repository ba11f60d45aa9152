/*
 * Creates and registers every enchantment in field order when the class first initializes. The
 * mutually exclusive groups are kept as a table, which conflict searches.
 */
package net.minecraft;

import java.util.List;
import java.util.Set;
import static net.minecraft.class_1887.class_1888.COMMON;
import static net.minecraft.class_1887.class_1888.RARE;
import static net.minecraft.class_1887.class_1888.UNCOMMON;
import static net.minecraft.class_1887.class_1888.field_9091;

/** Stand-in for Minecraft 1.20.1's Enchantments (class_1893): the game's 39 enchantments, registered in Registries.ENCHANTMENT. */
public final class class_1893 {
    private class_1893() {
    }

    /**
     * This method is empty, so a call only forces the class to initialize, which registers the
     * enchantments; the game's class has no such method.
     */
    public static void ensureLoaded() {
    }

    private static class_1887 reg(String id, String name, int max, class_1887.class_1888 rarity, class_1887.Target target) {
        return reg(id, name, max, rarity, target, false, false);
    }

    private static class_1887 reg(String id, String name, int max, class_1887.class_1888 rarity, class_1887.Target target,
            boolean treasure, boolean curse) {
        return class_2378.method_10230(class_7923.field_41176, new class_2960(id),
                new class_1887(name, max, rarity, target, treasure, curse));
    }

    public static final class_1887 PROTECTION = reg("protection", "Protection", 4, COMMON, class_1887.Target.ARMOR);
    public static final class_1887 FIRE_PROTECTION = reg("fire_protection", "Fire Protection", 4, UNCOMMON, class_1887.Target.ARMOR);
    public static final class_1887 FEATHER_FALLING = reg("feather_falling", "Feather Falling", 4, UNCOMMON, class_1887.Target.ARMOR_FEET);
    public static final class_1887 BLAST_PROTECTION = reg("blast_protection", "Blast Protection", 4, RARE, class_1887.Target.ARMOR);
    public static final class_1887 PROJECTILE_PROTECTION = reg("projectile_protection", "Projectile Protection", 4, UNCOMMON, class_1887.Target.ARMOR);
    public static final class_1887 RESPIRATION = reg("respiration", "Respiration", 3, RARE, class_1887.Target.ARMOR_HEAD);
    public static final class_1887 AQUA_AFFINITY = reg("aqua_affinity", "Aqua Affinity", 1, RARE, class_1887.Target.ARMOR_HEAD);
    public static final class_1887 THORNS = reg("thorns", "Thorns", 3, field_9091, class_1887.Target.ARMOR_CHEST);
    public static final class_1887 DEPTH_STRIDER = reg("depth_strider", "Depth Strider", 3, RARE, class_1887.Target.ARMOR_FEET);
    public static final class_1887 FROST_WALKER = reg("frost_walker", "Frost Walker", 2, RARE, class_1887.Target.ARMOR_FEET, true, false);
    public static final class_1887 BINDING_CURSE = reg("binding_curse", "Curse of Binding", 1, field_9091, class_1887.Target.WEARABLE, true, true);
    public static final class_1887 SOUL_SPEED = reg("soul_speed", "Soul Speed", 3, field_9091, class_1887.Target.ARMOR_FEET, true, false);
    public static final class_1887 SWIFT_SNEAK = reg("swift_sneak", "Swift Sneak", 3, field_9091, class_1887.Target.ARMOR_LEGS, true, false);
    public static final class_1887 SHARPNESS = reg("sharpness", "Sharpness", 5, COMMON, class_1887.Target.WEAPON);
    public static final class_1887 SMITE = reg("smite", "Smite", 5, UNCOMMON, class_1887.Target.WEAPON);
    public static final class_1887 BANE_OF_ARTHROPODS = reg("bane_of_arthropods", "Bane of Arthropods", 5, UNCOMMON, class_1887.Target.WEAPON);
    public static final class_1887 KNOCKBACK = reg("knockback", "Knockback", 2, UNCOMMON, class_1887.Target.WEAPON);
    public static final class_1887 FIRE_ASPECT = reg("fire_aspect", "Fire Aspect", 2, RARE, class_1887.Target.WEAPON);
    public static final class_1887 LOOTING = reg("looting", "Looting", 3, RARE, class_1887.Target.WEAPON);
    public static final class_1887 SWEEPING = reg("sweeping", "Sweeping Edge", 3, RARE, class_1887.Target.WEAPON);
    public static final class_1887 EFFICIENCY = reg("efficiency", "Efficiency", 5, COMMON, class_1887.Target.DIGGER);
    public static final class_1887 SILK_TOUCH = reg("silk_touch", "Silk Touch", 1, field_9091, class_1887.Target.DIGGER);
    public static final class_1887 UNBREAKING = reg("unbreaking", "Unbreaking", 3, UNCOMMON, class_1887.Target.BREAKABLE);
    public static final class_1887 FORTUNE = reg("fortune", "Fortune", 3, RARE, class_1887.Target.DIGGER);
    public static final class_1887 POWER = reg("power", "Power", 5, COMMON, class_1887.Target.BOW);
    public static final class_1887 PUNCH = reg("punch", "Punch", 2, RARE, class_1887.Target.BOW);
    public static final class_1887 FLAME = reg("flame", "Flame", 1, RARE, class_1887.Target.BOW);
    public static final class_1887 INFINITY = reg("infinity", "Infinity", 1, field_9091, class_1887.Target.BOW);
    public static final class_1887 LUCK_OF_THE_SEA = reg("luck_of_the_sea", "Luck of the Sea", 3, RARE, class_1887.Target.FISHING_ROD);
    public static final class_1887 LURE = reg("lure", "Lure", 3, RARE, class_1887.Target.FISHING_ROD);
    public static final class_1887 LOYALTY = reg("loyalty", "Loyalty", 3, UNCOMMON, class_1887.Target.TRIDENT);
    public static final class_1887 IMPALING = reg("impaling", "Impaling", 5, RARE, class_1887.Target.TRIDENT);
    public static final class_1887 RIPTIDE = reg("riptide", "Riptide", 3, RARE, class_1887.Target.TRIDENT);
    public static final class_1887 CHANNELING = reg("channeling", "Channeling", 1, field_9091, class_1887.Target.TRIDENT);
    public static final class_1887 MULTISHOT = reg("multishot", "Multishot", 1, RARE, class_1887.Target.CROSSBOW);
    public static final class_1887 QUICK_CHARGE = reg("quick_charge", "Quick Charge", 3, UNCOMMON, class_1887.Target.CROSSBOW);
    public static final class_1887 PIERCING = reg("piercing", "Piercing", 4, COMMON, class_1887.Target.CROSSBOW);
    public static final class_1887 MENDING = reg("mending", "Mending", 1, RARE, class_1887.Target.BREAKABLE, true, false);
    public static final class_1887 VANISHING_CURSE = reg("vanishing_curse", "Curse of Vanishing", 1, field_9091, class_1887.Target.VANISHABLE, true, true);

    /** Groups whose members exclude each other. */
    private static final List<Set<class_1887>> EXCLUSIVE = List.of(
            Set.of(PROTECTION, FIRE_PROTECTION, BLAST_PROTECTION, PROJECTILE_PROTECTION),
            Set.of(SHARPNESS, SMITE, BANE_OF_ARTHROPODS),
            Set.of(FORTUNE, SILK_TOUCH),
            Set.of(INFINITY, MENDING),
            Set.of(RIPTIDE, LOYALTY),
            Set.of(RIPTIDE, CHANNELING),
            Set.of(DEPTH_STRIDER, FROST_WALKER),
            Set.of(MULTISHOT, PIERCING));

    static boolean conflict(class_1887 a, class_1887 b) {
        for (Set<class_1887> group : EXCLUSIVE) {
            if (group.contains(a) && group.contains(b)) return true;
        }
        return false;
    }
}
