/** Stand-in for Minecraft 1.20.1's DamageSource (class_1282): a damage type key with the entity that dealt it and the one credited. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_5321<class_8110> type;
    @Nullable private final class_1297 source;
    @Nullable private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_5321<class_8110> type, @Nullable class_1297 attacker) { this(type, attacker, attacker); }

    public class_1282(class_5321<class_8110> type) { this(type, null, null); }

    @Nullable public class_1297 method_5529() { return attacker; }
    public boolean method_48789(class_6862<class_8110> tag) { return class_8103.isIn(type, tag); }
    public boolean method_49708(class_5321<class_8110> key) { return type.equals(key); }
    /**
     * Gives the path of the damage type key, while Minecraft's DamageSource returns the type's
     * message id instead.
     */
    public String getName() { return type.method_29177().method_12832(); }

    @Override
    public String toString() { return "DamageSource(" + getName() + ")"; }
}
