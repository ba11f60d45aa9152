/*
 * Bonfie now and then finds the nearest bell around her, walks to it, rings it and says a random
 * line to her owner. method_6264 counts down rescanCooldown, checks isActive, scans with findBell
 * and then passes only one roll in three. method_6266 keeps the goal alive while she stays free,
 * the bell is still set, approachTicks is under the timeout and that block is still a class_3709.
 * method_6268 walks her within reach, rings once and clears bell, which ends the goal. The shared
 * bell and rescanCooldown fields carry state between these calls.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3709;
import net.minecraft.class_3721;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Ambient idle behaviour: now and then Bonfie walks to the nearest bell,
 * rings it and says a line in chat.
 *
 * <p>Only runs in {@link BonfieMode#WANDER} while she isn't lying in bed,
 * sitting, dancing or fighting.
 */
public class BellRingGoal extends class_1352 {

    /**
     * The scan box is 15 by 15 columns and 7 blocks high, so each scan reads 1575 block states.
     */
    private static final int SCAN_RADIUS = 7;
    private static final int SCAN_HEIGHT = 3;
    private static final double REACH_SQ = 6.0; // about 2.5 blocks
    private static final int APPROACH_TIMEOUT = 300;
    private static final int RESCAN_COOLDOWN = 100;
    private static final int DONE_COOLDOWN = 1200; // don't immediately re-ring the very same bell

    private static final String[] BELL_LINES = {
        "Динь-дон! Слышал? Это я звоню. Красиво, правда?",
        "Бом-м-м! Ой, кажется, я всех вокруг перебудила. Упс!",
        "Люблю этот звон — будто колокол поёт со мной.",
        "Динь! Пусть все знают: у нас всё хорошо!",
        "Бам! А теперь загадай желание, пока звон не стих."
    };

    private final BonfieEntity bonfie;
    private class_2338 bell;
    private int approachTicks;
    private int rescanCooldown;

    public BellRingGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The cooldown drops by one per call, so a value of 100 skips the next 100 calls without
        // scanning.
        if (rescanCooldown > 0) {
            rescanCooldown--;
            return false;
        }
        if (!isActive()) return false;

        // The scan runs before the 1-in-3 roll, so a failed roll still pays for a full scan and
        // then waits the same 100 calls as finding no bell.
        bell = findBell();
        if (bell == null) {
            rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        // Only sometimes (1 in 3), so it stays an occasional distraction.
        if (bonfie.method_6051().method_43048(3) != 0) {
            rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // Re-reading the block on every check ends the goal once the bell is broken or replaced.
        return isActive()
                && bell != null
                && approachTicks < APPROACH_TIMEOUT
                && this.bonfie.method_37908().method_8320(bell).method_26204() instanceof class_3709;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && !bonfie.isDancing()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.WANDER;
    }

    private class_2338 findBell() {
        class_2338 center = bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        var mut = new class_2338.class_2339();
        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
            for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                for (int dy = -SCAN_HEIGHT; dy <= SCAN_HEIGHT; dy++) {
                    mut.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    if (!(bonfie.method_37908().method_8320(mut).method_26204() instanceof class_3709)) continue;
                    // The mutable position is reused by the loop, so it must be copied before
                    // being kept as best.
                    class_2338 immutable = mut.method_10062();
                    double d = center.method_10262(immutable);
                    // With a strict less-than, a tie keeps the first bell found, in order of
                    // lowest dx, then dz, then dy.
                    if (d < bestDist) {
                        bestDist = d;
                        best = immutable;
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
    }

    /**
     * After a ring, rescanCooldown is already 1200 and stays so; after a timeout or interruption
     * it is 0 and becomes 100.
     */
    @Override
    public void method_6270() {
        bonfie.method_5942().method_6340();
        bell = null;
        // Keep the longer cooldown set after a successful ring.
        rescanCooldown = Math.max(rescanCooldown, RESCAN_COOLDOWN);
    }

    @Override
    public void method_6268() {
        if (bell == null) return;
        approachTicks++;
        bonfie.method_5988().method_20248(bell.method_10263() + 0.5, bell.method_10264() + 0.5, bell.method_10260() + 0.5);

        // Distance is measured to the bell's block center; REACH_SQ of 6 means about 2.45 blocks.
        if (bonfie.method_5649(bell.method_10263() + 0.5, bell.method_10264() + 0.5, bell.method_10260() + 0.5) > REACH_SQ) {
            // A new path is asked for only when method_6357 returns true, and its target uses the
            // bell's block y without the half-block offset.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(bell.method_10263() + 0.5, bell.method_10264(), bell.method_10260() + 0.5, 0.9);
            }
            return;
        }

        bonfie.method_5942().method_6340();
        ringBell();
        // Clearing bell makes method_6266 false, so method_6270 runs next and keeps the 1200 set
        // below.
        bell = null;
        rescanCooldown = DONE_COOLDOWN;
    }

    private void ringBell() {
        bonfie.requestAction("punch_attack");
        class_2350 hitDir = class_2350.method_10150(bonfie.method_36454());
        // Without a class_3721 block entity there is no ring or sound, yet the line is still
        // spoken and the long cooldown still applies.
        if (bonfie.method_37908().method_8321(bell) instanceof class_3721 bellEntity) {
            bellEntity.method_17031(hitDir);
            bonfie.method_37908().method_8396(null, bell, class_3417.field_17265, class_3419.field_15245, 2.0F, 1.0F);
        }
        bonfie.speakToOwner(BELL_LINES[bonfie.method_6051().method_43048(BELL_LINES.length)], 600);
    }
}
