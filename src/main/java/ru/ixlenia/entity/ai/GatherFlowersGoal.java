/*
 * Scans a box around the bonfie for the nearest pickable block, walks to it and, after a work
 * delay, breaks it into the inventory through WorkUtil, then rescans for the next one within the
 * same run. method_6264 finds the first plant or, if none is found, waits 100 calls before
 * scanning again. method_6266 holds while mode and task still match and current is set.
 * method_6268 handles a plant that has gone, the approach with stuck detection and timeout, and
 * the pick. Positions that time out go into unreachable, and later scans skip them.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1352;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2420;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/**
 * In gather mode with the flower task, walks to the nearest pickable plant
 * and breaks it into the inventory, moving on to the next one after each pick.
 */
public class GatherFlowersGoal extends class_1352 {
    /**
     * The box spans -24..24 on both horizontal axes and -4..4 vertically, so findPlant reads
     * 49*49*9 = 21609 block states per scan.
     */
    private static final int SEARCH_RADIUS = 24;
    private static final int SEARCH_HEIGHT = 4;
    /**
     * Set after a failed start scan and in method_6270; it counts down only in method_6264, one
     * per call.
     */
    private static final int RESCAN_COOLDOWN = 100;
    /**
     * Compared with method_5649 to the block centre; 6.0 is about 2.45 squared.
     */
    private static final double REACH_SQ = 6.0D;
    private static final int APPROACH_TIMEOUT = 240;
    private static final int PICK_TICKS = 6;

    private static final String[] PICK_LINES = {
        "Ой, какой красивый цветочек! Беру.",
        "Ещё один в мой букет. Скоро подарю тебе!",
        "Соберу и травку — пригодится.",
        "Люблю собирать цветы, это так умиротворяет.",
        "Смотри сколько всего! Природа щедрая сегодня."
    };

    private static final String[] NOTHING_LINES = {
        "Всё вокруг уже собрала. Пойдём на новую полянку?",
        "Цветов рядом не осталось. Надо поискать дальше."
    };

    private final BonfieEntity bonfie;
    private class_2338 current;
    private int pickTicks;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Counts picks since method_6269; every 8th pick triggers a line to the owner.
     */
    private int pickedCount;
    /**
     * Allows at most one NOTHING_LINES message per run; it is set in nextPlant and cleared in
     * method_6269.
     */
    private boolean complained;
    /**
     * Horizontal position seen on the previous clearIfStuck call, used to measure movement between
     * calls.
     */
    private double lastX;
    private double lastZ;
    /**
     * Consecutive clearIfStuck calls that moved 0.02 or less; at 12, an obstacle clear is tried
     * and the count restarts.
     */
    private int stuckTicks;
    /** Plants whose approach timed out; the search passes over them. */
    private final Set<class_2338> unreachable = new HashSet<>();

    public GatherFlowersGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.isActive()) {
            return false;
        }

        if (this.rescanCooldown > 0) {
            this.rescanCooldown--;
            return false;
        }

        this.current = this.findPlant();
        if (this.current == null) {
            this.rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }

        // Filled before the run starts, so the first pick waits the count that WorkUtil.workTicks
        // returns for PICK_TICKS.
        this.pickTicks = WorkUtil.workTicks(this.bonfie, PICK_TICKS);
        return true;
    }

    @Override
    public boolean method_6266() {
        return this.isActive() && this.current != null;
    }

    private boolean isActive() {
        return !this.bonfie.isLyingInBed()
            && !this.bonfie.method_24345()
            && this.bonfie.method_5968() == null
            && this.bonfie.getMode() == BonfieMode.GATHER
            && this.bonfie.getGatherTask() == BonfieGatherTask.FLOWERS;
    }

    private boolean isPickable(class_2680 state) {
        // A state for which method_26215 is true is never pickable, whatever the tag checks would
        // say.
        if (state.method_26215()) {
            return false;
        }

        return state.method_26164(class_3481.field_15480)
            || state.method_26164(class_3481.field_20338)
            || state.method_26164(class_3481.field_20339)
            || state.method_26204() instanceof class_2420;
    }

    private class_2338 findPlant() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;

        class_2338.class_2339 p = new class_2338.class_2339();
        // Loops over x, then z, then y. Only a strictly smaller distance replaces best, so on a
        // tie the first cell found in this order wins.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_HEIGHT; dy <= SEARCH_HEIGHT; dy++) {
                    p.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    // Plants listed in unreachable are skipped even while still pickable.
                    if (!this.isPickable(this.bonfie.method_37908().method_8320(p)) || this.unreachable.contains(p)) {
                        continue;
                    }
                    double d = self.method_10262(p);
                    if (d < bestDist) {
                        bestDist = d;
                        best = p.method_10062();
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        this.approachTicks = 0;
        // pickedCount and complained reset per run, and approachTicks does too, so the timeout
        // starts fresh.
        this.pickedCount = 0;
        this.complained = false;
    }

    @Override
    public void method_6270() {
        // Clears work state and navigation and drops current. It also delays the next scan by 100
        // calls, whatever ended the run, including a timeout.
        this.bonfie.clearWorkState();
        this.bonfie.method_5942().method_6340();
        this.current = null;
        this.rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (this.current == null) {
            return;
        }

        class_2680 state = this.bonfie.method_37908().method_8320(this.current);
        // The block changed since it was chosen, so the goal moves on to the next plant without
        // breaking anything.
        if (!this.isPickable(state)) {
            this.nextPlant();
            return;
        }

        this.bonfie.method_5988().method_20248(this.current.method_10263() + 0.5D,
            this.current.method_10264() + 0.5D, this.current.method_10260() + 0.5D);

        if (this.bonfie.method_5649(this.current.method_10263() + 0.5D,
            this.current.method_10264() + 0.5D,
            this.current.method_10260() + 0.5D) > REACH_SQ) {
            this.bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // approachTicks counts only calls spent out of reach and is zeroed on arrival, so 240
            // limits each approach, not the whole run. The plant is marked, and dropping current
            // ends the run.
            if (++this.approachTicks > APPROACH_TIMEOUT) {
                this.unreachable.add(this.current);
                this.current = null;
                return;
            }
            // A path is requested only on calls where method_6357 is true.
            if (this.bonfie.method_5942().method_6357()) {
                this.bonfie.method_5942().method_6337(this.current.method_10263() + 0.5D,
                    this.current.method_10264(), this.current.method_10260() + 0.5D, 1.0D);
            }
            // Runs on every out-of-reach call that has not timed out, after the path check.
            this.clearIfStuck();
            return;
        }

        // Arrival resets both counters, so the stuck check and the timeout start over if the
        // bonfie later leaves reach.
        this.stuckTicks = 0;
        this.approachTicks = 0;
        this.bonfie.method_5942().method_6340();
        this.bonfie.setWorkAnim(BonfieEntity.WORK_FLOWER);

        // If workTicks returned 6, five in-reach calls decrement to 5..1 and return here, and the
        // sixth breaks the block.
        if (--this.pickTicks > 0) {
            return;
        }
        this.pickTicks = WorkUtil.workTicks(this.bonfie, PICK_TICKS);

        // For a class_2320 block whose upper half stands above it, that half is broken first, then
        // the block itself.
        if (state.method_26204() instanceof class_2320
            && this.bonfie.method_37908().method_8320(this.current.method_10084()).method_27852(state.method_26204())) {
            WorkUtil.breakIntoInventory(this.bonfie, this.current.method_10084(), WorkUtil.AXE);
        }
        WorkUtil.breakIntoInventory(this.bonfie, this.current, WorkUtil.AXE);
        this.pickedCount++;

        // Picks 8, 16, 24 and so on speak a random line, with 500 passed to speakToOwner.
        if (this.pickedCount % 8 == 0) {
            this.bonfie.speakToOwner(PICK_LINES[this.bonfie.method_6051().method_43048(PICK_LINES.length)], 500);
        }

        // Rescans from the current position. If nothing is found, current becomes null and
        // method_6266 ends the run.
        this.nextPlant();
    }

    private void clearIfStuck() {
        // Math.hypot gives the horizontal distance since the previous call; height changes do not
        // count as movement.
        double moved = Math.hypot(this.bonfie.method_23317() - this.lastX, this.bonfie.method_23321() - this.lastZ);
        this.lastX = this.bonfie.method_23317();
        this.lastZ = this.bonfie.method_23321();

        if (moved > 0.02D) {
            this.stuckTicks = 0;
            return;
        }
        if (++this.stuckTicks < 12) {
            return;
        }
        this.stuckTicks = 0;
        double dx = this.current.method_10263() + 0.5D - this.bonfie.method_23317();
        double dz = this.current.method_10260() + 0.5D - this.bonfie.method_23321();
        // The axis with the larger offset to the plant centre chooses the direction, and equal
        // offsets fall to the z branch. For example, dx = 3.5 and dz = -1.0 gives field_11034.
        class_2350 dir = Math.abs(dx) > Math.abs(dz)
            ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
            : (dz > 0 ? class_2350.field_11035 : class_2350.field_11043);
        WorkUtil.clearObstacleAhead(this.bonfie, dir);
    }

    private void nextPlant() {
        this.current = this.findPlant();
        if (this.current == null) {
            // Repeated empty rescans in one run stay silent after the first message.
            if (!this.complained) {
                this.complained = true;
                this.bonfie.speakToOwner(NOTHING_LINES[this.bonfie.method_6051().method_43048(NOTHING_LINES.length)], 1200);
            }
            return;
        }
        this.pickTicks = WorkUtil.workTicks(this.bonfie, PICK_TICKS);
    }

}
