package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;

import ru.ixlenia.entity.BonfieEntity;

/**
 * While Bonfie is lying in a bed, this goal holds every control flag
 * (move, look, jump, target) and keeps her still on every tick.
 */
public class BonfieLieStillGoal extends class_1352 {

    private final BonfieEntity bonfie;

    public BonfieLieStillGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        // Holding all four flags keeps any other goal that needs one of them from running while
        // she lies in bed.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406,
                class_1352.class_4134.field_18407, class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        return bonfie.isLyingInBed();
    }

    @Override
    public boolean method_6266() {
        return bonfie.isLyingInBed();
    }

    @Override
    public void method_6269() {
        // Applied on start and again on every step, so she is held still from the first tick on.
        bonfie.enforceLyingStillness();
    }

    @Override
    public void method_6268() {
        bonfie.enforceLyingStillness();
    }
}
