/** Stand-in for Minecraft 1.20.1's ActiveTargetGoal (class_1400): picks the nearest living entity of a class within the follow range, passing a predicate, as the mob's target. */
package net.minecraft;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    protected final Class<T> targetClass;
    protected final int reciprocalChance;
    protected final boolean checkVisibility;
    protected final boolean checkCanNavigate;
    @Nullable protected final Predicate<class_1309> targetPredicate;
    @Nullable protected class_1309 targetEntity;

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
                      boolean checkCanNavigate, @Nullable Predicate<class_1309> targetPredicate) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.checkVisibility = checkVisibility;
        this.checkCanNavigate = checkCanNavigate;
        this.targetPredicate = targetPredicate;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (this.reciprocalChance > 0 && this.mob.method_6051().method_43048(this.reciprocalChance) != 0) return false;
        this.targetEntity = findClosestTarget();
        return this.targetEntity != null;
    }

    @Nullable
    protected class_1309 findClosestTarget() {
        double range = followRange(this.mob);
        class_238 box = this.mob.method_5829().method_1009(range, 4.0, range);
        List<T> found = this.mob.method_37908().method_8390(this.targetClass, box,
                e -> isValidTarget(this.mob, e) && this.mob.method_5858(e) <= range * range
                        && (this.targetPredicate == null || this.targetPredicate.test(e)));
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : found) {
            double d = this.mob.method_5858(e);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        this.mob.method_5980(this.targetEntity);
    }

    @Override
    public boolean method_6266() {
        return keepsTarget(this.mob);
    }

    @Override
    public void method_6270() {
        this.mob.method_5980(null);
        this.targetEntity = null;
    }

    /** The mob's follow range (16 when the attribute is missing). */
    static double followRange(class_1308 mob) {
        double range = mob.getAttributeValue(class_5134.field_23717);
        return range > 0 ? range : 16.0;
    }

    /** Whether the mob may target the entity: alive, not itself, not a spectator or creative player, not its owner. */
    static boolean isValidTarget(class_1308 mob, @Nullable class_1309 target) {
        if (target == null || target == mob || !target.method_5805() || target.method_37908() != mob.method_37908()) return false;
        if (target instanceof class_1657 player && (player.method_7325() || player.method_31549().field_7477)) return false;
        return !(mob instanceof class_1321 tameable && tameable.method_6171(target));
    }

    /** A target goal continues while the mob still has a valid target within its follow range. */
    static boolean keepsTarget(class_1308 mob) {
        class_1309 target = mob.method_5968();
        if (!isValidTarget(mob, target)) return false;
        double range = followRange(mob);
        return mob.method_5858(target) <= range * range;
    }
}
