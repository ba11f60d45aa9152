/** Stand-in for Minecraft 1.20.1's RevengeGoal (class_1399): targets whoever last hurt the mob, and with group revenge calls nearby mobs of its kind to do the same. */
package net.minecraft;

import java.util.EnumSet;
import org.jetbrains.annotations.Nullable;

public class class_1399 extends class_1352 {
    protected final class_1308 mob;
    private final Class<?>[] noRevengeTypes;
    private boolean groupRevenge;
    @Nullable private Class<?>[] noHelpTypes;
    @Nullable private class_1309 handledAttacker;
    private float lastHealth = Float.MAX_VALUE;

    public class_1399(class_1308 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        this.noRevengeTypes = noRevengeTypes;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    public class_1399 method_6318(Class<?>... noHelpTypes) {
        this.groupRevenge = true;
        this.noHelpTypes = noHelpTypes;
        return this;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = this.mob.getAttacker();
        float health = this.mob.method_6032();
        // A new hit: another attacker, or the same one after the mob lost health again.
        boolean fresh = attacker != this.handledAttacker || health < this.lastHealth;
        this.lastHealth = health;
        if (attacker == null) {
            this.handledAttacker = null;
            return false;
        }
        if (!fresh) return false;
        for (Class<?> c : this.noRevengeTypes) {
            if (c.isInstance(attacker)) return false;
        }
        return class_1400.isValidTarget(this.mob, attacker);
    }

    @Override
    public void method_6269() {
        class_1309 attacker = this.mob.getAttacker();
        this.handledAttacker = attacker;
        this.mob.method_5980(attacker);
        if (this.groupRevenge) callSameTypeForRevenge(attacker);
    }

    private void callSameTypeForRevenge(class_1309 attacker) {
        double range = class_1400.followRange(this.mob);
        class_238 box = this.mob.method_5829().method_1009(range, 10.0, range);
        for (class_1308 other : this.mob.method_37908().method_8390(this.mob.getClass(), box, e -> true)) {
            if (other == this.mob || other.method_5968() != null || other == attacker) continue;
            if (this.mob instanceof class_1321 self && other instanceof class_1321 tame
                    && self.method_35057() != tame.method_35057()) continue;
            boolean excluded = false;
            if (this.noHelpTypes != null) {
                for (Class<?> c : this.noHelpTypes) if (c.isInstance(other)) excluded = true;
            }
            if (!excluded && class_1400.isValidTarget(other, attacker)) other.method_5980(attacker);
        }
    }

    @Override
    public boolean method_6266() {
        // Minecraft's target goals also drop a target that stays unseen too long; this check does
        // not.
        return class_1400.keepsTarget(this.mob);
    }

    @Override
    public void method_6270() {
        this.mob.method_5980(null);
    }
}
