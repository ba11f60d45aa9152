/*
 * Target goal over class_1588 entities whose filter admits only those inside Bonfie's home area
 * and never class_1548. method_6264 also requires that she is not lying in bed and is in GUARD
 * mode before it defers to class_1400's own check.
 */
package ru.ixlenia.entity.ai;

import net.minecraft.class_1400;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_243;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Acquire targets only while the owner keeps Bonfie in guard mode.
 */
public class GuardHostileTargetGoal extends class_1400<class_1588> {

    private final BonfieEntity bonfie;

    public GuardHostileTargetGoal(BonfieEntity bonfie) {
        super(bonfie, class_1588.class, 10, true, false,
                entity -> isWithinHomeRadius(bonfie, (class_1588) entity));
        this.bonfie = bonfie;
    }

    private static boolean isWithinHomeRadius(BonfieEntity bonfie, class_1588 entity) {
        if (entity instanceof class_1548) {
            return false;
        }
        class_243 center =
                bonfie.getHomePos().map(class_243::method_24953).orElse(bonfie.method_19538());
        double radius = bonfie.getHomeRadius();
        // The method_5707 result is compared with the squared radius, so a radius of 12 admits
        // values under 144. Without a home position, the center is Bonfie's own method_19538.
        return entity.method_5707(center) < radius * radius;
    }

    @Override
    public boolean method_6264() {
        return !bonfie.isLyingInBed()
                && bonfie.getMode() == BonfieMode.GUARD
                && super.method_6264();
    }
}
