/** Stand-in for Minecraft 1.20.1's AttackWithOwnerGoal (class_1406): a tamed, standing mob targets what its owner last attacked. */
package net.minecraft;

import java.util.EnumSet;
import org.jetbrains.annotations.Nullable;

public class class_1406 extends class_1352 {
    private final class_1321 tameable;
    @Nullable private class_1309 attacking;
    @Nullable private class_1309 handledTarget;
    private float lastTargetHealth = Float.MAX_VALUE;

    public class_1406(class_1321 tameable) {
        this.tameable = tameable;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (!this.tameable.method_6181() || this.tameable.method_24345()) return false;
        class_1309 owner = this.tameable.method_35057();
        if (owner == null) return false;
        class_1309 candidate = owner.getAttacking();
        if (candidate == null) {
            this.handledTarget = null;
            this.lastTargetHealth = Float.MAX_VALUE;
            return false;
        }
        // Unlike Minecraft, which tells a new attack by the owner's last-attack time, this stub
        // counts the same target again only once its health has dropped below the value seen last.
        float health = candidate.method_6032();
        // A new attack by the owner: another target, or the same one after it lost health again.
        boolean fresh = candidate != this.handledTarget || health < this.lastTargetHealth;
        this.lastTargetHealth = health;
        if (!fresh || !class_1400.isValidTarget(this.tameable, candidate)) return false;
        this.attacking = candidate;
        return true;
    }

    @Override
    public void method_6269() {
        this.handledTarget = this.attacking;
        this.tameable.method_5980(this.attacking);
    }

    @Override
    public boolean method_6266() {
        return class_1400.keepsTarget(this.tameable);
    }

    @Override
    public void method_6270() {
        this.tameable.method_5980(null);
        this.attacking = null;
    }
}
