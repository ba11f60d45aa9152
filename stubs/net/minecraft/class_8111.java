/** Stand-in for Minecraft 1.20.1's DamageTypes (class_8111): registry keys of the damage types the stand-in deals. */
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_8110> field_42324 = of("fireworks");
    public static final class_5321<class_8110> GENERIC = of("generic");
    public static final class_5321<class_8110> GENERIC_KILL = of("generic_kill");
    public static final class_5321<class_8110> OUT_OF_WORLD = of("out_of_world");
    public static final class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    public static final class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    public static final class_5321<class_8110> EXPLOSION = of("explosion");
    public static final class_5321<class_8110> PLAYER_EXPLOSION = of("player_explosion");
    public static final class_5321<class_8110> MAGIC = of("magic");

    private class_8111() {}

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_7924.DAMAGE_TYPE, new class_2960(id));
    }
}
