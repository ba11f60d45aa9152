/** Stand-in for Minecraft 1.20.1's TrackOwnerAttackerGoal (class_1403): a tamed, standing mob targets whoever last hurt its owner. */
package net.minecraft;

import java.util.EnumSet;
import org.jetbrains.annotations.Nullable;

public class class_1403 extends class_1352 {
    private final class_1321 tameable;
    @Nullable private class_1309 attacker;
    @Nullable private class_1309 handledAttacker;
    private float lastOwnerHealth = Float.MAX_VALUE;

    public class_1403(class_1321 tameable) {
        this.tameable = tameable;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (!this.tameable.method_6181() || this.tameable.method_24345()) return false;
        class_1309 owner = this.tameable.method_35057();
        if (owner == null) return false;
        class_1309 candidate = owner.getAttacker();
        float health = owner.method_6032();
        // A new hit on the owner: another attacker, or the same one after the owner lost health again.
        boolean fresh = candidate != this.handledAttacker || health < this.lastOwnerHealth;
        this.lastOwnerHealth = health;
        if (candidate == null) {
            this.handledAttacker = null;
            return false;
        }
        if (!fresh || !class_1400.isValidTarget(this.tameable, candidate)) return false;
        this.attacker = candidate;
        return true;
    }

    @Override
    public void method_6269() {
        this.handledAttacker = this.attacker;
        this.tameable.method_5980(this.attacker);
    }

    @Override
    public boolean method_6266() {
        return class_1400.keepsTarget(this.tameable);
    }

    @Override
    public void method_6270() {
        this.tameable.method_5980(null);
        this.attacker = null;
    }
}
