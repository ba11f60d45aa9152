/** Stand-in for Minecraft 1.20.1's DamageSources (class_8109): builds the damage sources the stand-in deals. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_8109 {
    public class_1282 generic() { return new class_1282(class_8111.GENERIC); }
    public class_1282 outOfWorld() { return new class_1282(class_8111.OUT_OF_WORLD); }
    public class_1282 magic() { return new class_1282(class_8111.MAGIC); }
    public class_1282 playerAttack(class_1657 attacker) { return new class_1282(class_8111.PLAYER_ATTACK, attacker); }
    public class_1282 mobAttack(class_1309 attacker) { return new class_1282(class_8111.MOB_ATTACK, attacker); }

    public class_1282 explosion(@Nullable class_1297 source, @Nullable class_1297 attacker) {
        // Chooses by player attacker; Minecraft chooses player_explosion whenever both source and
        // attacker are non-null.
        return new class_1282(attacker instanceof class_1657 ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker);
    }

    public class_1282 fireworks(class_1297 source, @Nullable class_1297 attacker) {
        return new class_1282(class_8111.field_42324, source, attacker);
    }
}
