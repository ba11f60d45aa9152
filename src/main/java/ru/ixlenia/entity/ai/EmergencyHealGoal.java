/*
 * Helps the owner of a tamed Bonfie when the owner's health falls to 6 or less within 32 blocks.
 * Starting records the owner and a 6-tick throw delay. Each tick walks her to within 4.5 blocks,
 * counts the delay down, and then throws a healing potion entity and also heals the owner by 10
 * directly. After the throw, a 400-tick cooldown is set and owner is cleared, so the continue
 * check fails and the stop resets the state.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1686;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import ru.ixlenia.chatter.BonfieChatterManager;
import ru.ixlenia.entity.BonfieEntity;

/**
 * Throws a healing potion at the owner when their HP drops critically low.
 */
public class EmergencyHealGoal extends class_1352 {

    private static final float HP_TRIGGER = 6.0f;
    private static final double RADIUS_SQ = 32 * 32;
    /**
     * 20 * 20 = 400 ticks. It is only counted down inside the start check, one tick per call that
     * gets past the bed and tamed checks.
     */
    private static final int THROW_COOLDOWN_TICKS = 20 * 20;

    private final BonfieEntity bonfie;
    private class_1309 owner;
    private int cooldown;
    private int throwDelayTicks;

    public EmergencyHealGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (bonfie.isLyingInBed()) return false;
        if (!bonfie.method_6181()) return false;
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        class_1309 o = bonfie.method_35057();
        if (o == null || !o.method_5805()) return false;
        if (o.method_6032() > HP_TRIGGER) return false;
        if (bonfie.method_5858(o) > RADIUS_SQ) return false;
        this.owner = o;
        this.throwDelayTicks = 6;
        return true;
    }

    @Override
    public boolean method_6266() {
        if (owner == null || !owner.method_5805()) return false;
        // This is hysteresis: the goal starts at 6 health or less, but it keeps going until the
        // owner is above 12. The allowed squared distance also widens from 1024 to 1536.
        if (owner.method_6032() > HP_TRIGGER * 2) return false;
        if (bonfie.method_5858(owner) > RADIUS_SQ * 1.5) return false;
        // The goal ends once the delay reaches zero, even if the throw branch has not run.
        return throwDelayTicks > 0;
    }

    @Override
    public void method_6269() {
        if (owner instanceof class_3222 sp) {
            BonfieChatterManager.speakHealConcern(sp, bonfie);
        }
    }

    @Override
    public void method_6270() {
        this.owner = null;
        this.throwDelayTicks = 0;
    }

    @Override
    public void method_6268() {
        if (owner == null) return;
        double distSq = bonfie.method_5858(owner);
        // 4.5 * 4.5 = 20.25. Beyond that distance she paths toward the owner at speed 1.2 and the
        // delay is not counted down, so the throw only happens while she is close.
        if (distSq > 4.5 * 4.5) {
            bonfie.method_5942().method_6335(owner, 1.2);
            return;
        }
        bonfie.method_5942().method_6340();
        bonfie.method_5988().method_35111(owner);
        // With a start delay of 6, the throw fires on the sixth tick spent within range.
        if (--throwDelayTicks > 0) return;

        bonfie.requestAction("throw_potion");
        throwHealingPotion();
        // This direct heal of 10 applies whether or not the thrown potion hits.
        owner.method_6025(10.0f);
        cooldown = THROW_COOLDOWN_TICKS;
        this.owner = null;
    }

    private void throwHealingPotion() {
        // Returns early when the world's client flag is set, so only the server spawns the potion.
        if (bonfie.method_37908().field_9236) return;
        class_1799 potion = class_1844.method_8061(
                new class_1799(class_1802.field_8436),
                class_1847.field_8980
        );
        class_1686 thrown = new class_1686(bonfie.method_37908(), bonfie);
        thrown.method_16940(potion);

        class_243 from = new class_243(bonfie.method_23317(), bonfie.method_23320() - 0.1, bonfie.method_23321());
        class_243 to = owner.method_19538().method_1031(0.0, 0.5, 0.0);
        class_243 dir = to.method_1020(from).method_1029();
        // Aim higher the farther the owner is (capped) to make up for gravity.
        double dist = from.method_1022(to);
        // Worked example: at a distance of 4 the extra upward push is 0.2; from a distance of 7
        // onward it is capped at 0.35.
        double arc = Math.min(0.35, dist * 0.05);
        thrown.method_23327(from.field_1352, from.field_1351, from.field_1350);
        thrown.method_7485(dir.field_1352 * 0.5, dir.field_1351 * 0.5 + arc, dir.field_1350 * 0.5, 0.5f, 1.0f);
        bonfie.method_37908().method_8649(thrown);
    }
}
