package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;

import ru.ixlenia.entity.BonfieEntity;

/**
 * Sitting goal for tamed Bonfie. While her sit flag is on, navigation is
 * stopped and she is put into the sitting pose; the pose is cleared when the
 * goal ends.
 */
public class BonfieSitGoal extends class_1352 {

    private final BonfieEntity bonfie;

    public BonfieSitGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (!bonfie.method_6181()) return false;
        if (bonfie.method_5816()) return false;
        return bonfie.method_24345();
    }

    @Override
    public boolean method_6266() {
        // Reuses the start test, so losing either precondition or the sit flag ends sitting.
        return method_6264();
    }

    @Override
    public void method_6269() {
        // Any current path is stopped before the pose is set, so she doesn't keep walking while
        // seated.
        bonfie.method_5942().method_6340();
        bonfie.method_6179(true);
    }

    @Override
    public void method_6270() {
        // The pose is cleared on every end, not only when the sit flag is turned off.
        bonfie.method_6179(false);
    }
}
