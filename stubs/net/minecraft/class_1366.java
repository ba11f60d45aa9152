/** Stand-in for Minecraft 1.20.1's MeleeAttackGoal (class_1366): chases the mob's target and hits it once every 20 ticks when within reach. */
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1308 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int updateCountdownTicks;
    private int cooldown;

    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Minecraft also needs a path to the target or the target in reach, and checks at most
        // once a second; this stub needs neither.
        return class_1400.isValidTarget(this.mob, this.mob.method_5968());
    }

    @Override
    public boolean method_6266() {
        if (!class_1400.isValidTarget(this.mob, this.mob.method_5968())) return false;
        return this.pauseWhenMobIdle || !this.mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        this.mob.method_5942().method_6335(this.mob.method_5968(), this.speed);
        this.mob.method_19540(true);
        this.updateCountdownTicks = 0;
        this.cooldown = 0;
    }

    @Override
    public void method_6270() {
        class_1309 target = this.mob.method_5968();
        if (target instanceof class_1657 p && (p.method_7325() || p.method_31549().field_7477)) {
            this.mob.method_5980(null);
        }
        this.mob.method_19540(false);
        this.mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = this.mob.method_5968();
        if (target == null) return;
        this.mob.method_5988().method_35111(target);
        double distSq = this.mob.method_5858(target);
        double reachSq = getSquaredMaxAttackDistance(target);
        this.updateCountdownTicks = Math.max(this.updateCountdownTicks - 1, 0);
        if (this.updateCountdownTicks == 0 && distSq > reachSq) {
            this.updateCountdownTicks = 4 + this.mob.method_6051().method_43048(7);
            this.mob.method_5942().method_6335(target, this.speed);
        }
        this.cooldown = Math.max(this.cooldown - 1, 0);
        if (distSq <= reachSq && this.cooldown <= 0) {
            this.cooldown = 20;
            // Minecraft swings the main hand before the hit; this stub does not.
            this.mob.method_6121(target);
        }
    }

    /** Twice the mob's width, squared, plus the target's width. */
    protected double getSquaredMaxAttackDistance(class_1309 target) {
        double width = this.mob.method_5829().maxX - this.mob.method_5829().minX;
        double targetWidth = target.method_5829().maxX - target.method_5829().minX;
        return width * 2.0 * width * 2.0 + targetWidth;
    }
}
