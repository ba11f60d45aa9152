/*
 * Wraps class_1350, passing false as its last super argument. method_6264 and method_6266 succeed
 * only while the bonfie is out of bed and in FOLLOW mode; thanks to short-circuiting, the parent
 * checks run only when those hold.
 */
package ru.ixlenia.entity.ai;

import net.minecraft.class_1350;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

public class FollowTeleportGoal extends class_1350 {
    private final BonfieEntity bonfie;

    public FollowTeleportGoal(BonfieEntity bonfie, double speed, float minDistance, float maxDistance, float unusedTeleportDistance) {
        super(bonfie, speed, minDistance, maxDistance, false);
        this.bonfie = bonfie;
    }

    @Override
    public boolean method_6264() {
        return !this.bonfie.isLyingInBed() && this.bonfie.getMode() == BonfieMode.FOLLOW && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return !this.bonfie.isLyingInBed() && this.bonfie.getMode() == BonfieMode.FOLLOW && super.method_6266();
    }
}
