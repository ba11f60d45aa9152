/*
 * Runs as an entity goal that holds movement and look while she is a caretaker with the crops task
 * and has nothing else claiming her. The start check scans a box around home for ripe crops and
 * keeps the nearest one in current. If the scan finds none, she waits 100 checks before scanning
 * again and tells the owner once for that dry spell. Each tick then walks her to current and
 * counts down the harvest delay once she is in reach. She then breaks and replants the crop and
 * sets current to the nearest ripe crop from a fresh scan. The run lasts while current is
 * non-null, so an empty scan or an approach timeout ends it.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Caretaker task CROPS: harvests fully grown wheat, carrots, potatoes and beetroots near home
 * (or near her when she has no home here) into her bag and replants each one at once.
 */
public class CropHarvestGoal extends class_1352 {

    /**
     * Horizontal half-width of the scan, further capped by her home radius in findCrop; at 24 the
     * box is 49 × 13 × 49, which is 31213 positions.
     */
    private static final int SEARCH_RADIUS = 24;
    private static final int SEARCH_HEIGHT = 6;
    /**
     * Start checks to skip after an empty scan or a stop; it drops by one per start check, not per
     * tick.
     */
    private static final int RESCAN_COOLDOWN = 100;
    /** Squared distance to the crop's centre: about 2.45 blocks. */
    private static final double REACH_SQ = 6.0;
    /**
     * Ticks out of reach of one crop before she gives up; clearing current then ends the whole
     * run, not just that crop.
     */
    private static final int APPROACH_TIMEOUT = 300;
    /**
     * Base harvest delay per crop, always passed through WorkUtil.workTicks before use.
     */
    private static final int HARVEST_TICKS = 10;
    /** A progress line every this many harvests. */
    private static final int LINE_EVERY = 8;

    private static final String[] HARVEST_LINES = {
            "Собираю урожай! В сумке уже %d вещей.",
            "Какая спелая грядка... и сразу посадила новое. В сумке %d вещей.",
            "Урожай в этом году что надо! Всё пересадила, не волнуйся. В сумке уже %d вещей.",
            "Люблю огород: копаешься в земле, а потом — вкусно! В сумке %d вещей."
    };
    private static final String[] NOTHING_LINES = {
            "На грядках пока ничего не созрело. Подождём?",
            "Всё собрала, новое ещё растёт. Загляну попозже."
    };

    private final BonfieEntity bonfie;
    /**
     * Ripe crop she is heading for; null makes the continue check fail.
     */
    private class_2338 current;
    /**
     * Counts down to the harvest of current; nextCrop reloads it for each new crop.
     */
    private int harvestTicks;
    private int approachTicks;
    private int rescanCooldown;
    private int harvested;
    /**
     * Makes the harvest action be requested once per crop rather than on every tick in reach.
     */
    private boolean working;
    /**
     * Keeps the nothing-ripe line to one per streak of empty scans; a successful scan clears it.
     */
    private boolean complained;

    public CropHarvestGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        // Claims movement and look, so other goals that need either cannot run alongside this one.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!isActive()) return false;
        // While cooling down, a start check only decrements the counter and never scans.
        if (rescanCooldown > 0) {
            rescanCooldown--;
            return false;
        }
        current = findCrop();
        if (current == null) {
            rescanCooldown = RESCAN_COOLDOWN;
            if (!complained) {
                complained = true;
                bonfie.speakToOwner(NOTHING_LINES[bonfie.method_6051().method_43048(NOTHING_LINES.length)], 600);
            }
            return false;
        }
        complained = false;
        return true;
    }

    @Override
    public boolean method_6266() {
        // Ripeness is not rechecked here; tick handles a crop that has gone.
        return isActive() && current != null;
    }

    private boolean isActive() {
        // Shared gate for start and continue: not in bed, not sitting, no target, caretaker mode,
        // and CROPS among her care tasks.
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.CARETAKER
                && bonfie.getCareTask().includes(BonfieCareTask.CROPS);
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
        harvested = 0;
        working = false;
        // First harvest delay of the run; nextCrop sets the later ones.
        harvestTicks = WorkUtil.workTicks(bonfie, HARVEST_TICKS);
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        current = null;
        // Every stop, including one after the field is cleared, waits a full cooldown before the
        // next scan.
        rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (current == null) return;
        // Someone else picked it, or it was trampled: on to the next ripe one.
        if (!isRipeCrop(bonfie.method_37908().method_8320(current))) {
            nextCrop();
            return;
        }
        bonfie.method_5988().method_20248(current.method_10263() + 0.5, current.method_10264() + 0.5, current.method_10260() + 0.5);
        // Distance is measured to the block centre; beyond REACH_SQ she walks and counts toward
        // the timeout.
        if (bonfie.method_5649(current.method_10263() + 0.5, current.method_10264() + 0.5, current.method_10260() + 0.5) > REACH_SQ) {
            if (++approachTicks > APPROACH_TIMEOUT) {
                current = null;
                return;
            }
            // A path is requested only when navigation is idle, so she is not re-pathed on every
            // tick.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(current.method_10263() + 0.5, current.method_10264(), current.method_10260() + 0.5, 1.0);
            }
            return;
        }
        // Reset on arrival, so each crop gets its own 300-tick approach budget.
        approachTicks = 0;
        // Stops walking so she stands still while the delay runs down.
        bonfie.method_5942().method_6340();
        if (!working) {
            working = true;
            bonfie.requestAction("harvest");
        }
        // Pre-decrement: with a delay of 10, ticks in reach bring it to 9 … 0, and the crop breaks
        // on the tenth.
        if (--harvestTicks > 0) return;
        harvest(current);
        // Counts harvests in this run; with LINE_EVERY at 8, the 8th, 16th and later multiples
        // each trigger a line with her bag's item count.
        if (++harvested % LINE_EVERY == 0) {
            bonfie.speakToOwner(String.format(HARVEST_LINES[bonfie.method_6051().method_43048(HARVEST_LINES.length)],
                    bonfie.countInventoryItems()), 500);
        }
        // Rescans the whole area; a null result ends the run through the continue check.
        nextCrop();
    }

    /** Breaks the crop into her bag and plants the same crop at age 0 on the farmland, no seed spent. */
    private void harvest(class_2338 pos) {
        // Re-reads the block so that a change since the scan is noticed before breaking.
        class_2680 state = bonfie.method_37908().method_8320(pos);
        if (!(state.method_26204() instanceof class_2302 crop)) return;
        // Breaks with an empty stack as the tool.
        WorkUtil.breakIntoInventory(bonfie, pos, class_1799.field_8037);
        // Replants only when the spot became air and farmland lies below, so a refilled spot or a
        // missing farmland block gets no new crop.
        if (bonfie.method_37908().method_8320(pos).method_26215()
                && bonfie.method_37908().method_8320(pos.method_10074()).method_27852(class_2246.field_10362)) {
            // Age 0 of the same crop block, so wheat is replanted as wheat.
            bonfie.method_37908().method_8501(pos, crop.method_9828(0));
        }
    }

    private void nextCrop() {
        working = false;
        current = findCrop();
        harvestTicks = WorkUtil.workTicks(bonfie, HARVEST_TICKS);
    }

    private static boolean isRipeCrop(class_2680 state) {
        // Only these four crop blocks count; any other crop block is skipped even when fully
        // grown.
        if (!(state.method_27852(class_2246.field_10293) || state.method_27852(class_2246.field_10609)
                || state.method_27852(class_2246.field_10247) || state.method_27852(class_2246.field_10341))) {
            return false;
        }
        // The crop block's own maturity test then decides.
        return state.method_26204() instanceof class_2302 crop && crop.method_9825(state);
    }

    /** Nearest ripe crop around home, or around her when no home is set. */
    private class_2338 findCrop() {
        // Falls back to her own block position when no home is set.
        class_2338 center = bonfie.getHomePos().orElse(bonfie.method_24515());
        // A home radius smaller than 24 shrinks the box; a radius of 0 scans only the 13-block
        // column at the centre.
        int radius = Math.min(bonfie.getHomeRadius(), SEARCH_RADIUS);
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -SEARCH_HEIGHT, -radius),
                center.method_10069(radius, SEARCH_HEIGHT, radius))) {
            if (!isRipeCrop(bonfie.method_37908().method_8320(pos))) continue;
            // Measured from her, not from the centre, so the crop nearest to where she stands
            // wins.
            double d = bonfie.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
            // Strict less-than keeps the first position found when two are equally near.
            if (d < bestDist) {
                bestDist = d;
                // Copied because the iterated position object is reused for each step.
                best = pos.method_10062();
            }
        }
        return best;
    }
}
