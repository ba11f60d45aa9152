/** Stand-in for Minecraft 1.20.1's DamageTypeTags (class_8103): the damage type tags the mod checks, with their members. */
package net.minecraft;

import java.util.Map;
import java.util.Set;

public final class class_8103 {
    public static final class_6862<class_8110> field_42249 = of("is_explosion");
    public static final class_6862<class_8110> field_42242 = of("bypasses_invulnerability");

    /**
     * Members are fixed here; Minecraft loads tags from data, and its is_explosion also holds
     * fireworks.
     */
    private static final Map<class_6862<class_8110>, Set<class_5321<class_8110>>> MEMBERS = Map.of(
            field_42249, Set.of(class_8111.EXPLOSION, class_8111.PLAYER_EXPLOSION),
            field_42242, Set.of(class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL));

    private class_8103() {}

    private static class_6862<class_8110> of(String id) {
        return class_6862.method_40092(class_7924.DAMAGE_TYPE, new class_2960(id));
    }

    public static boolean isIn(class_5321<class_8110> type, class_6862<class_8110> tag) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(type);
    }
}
