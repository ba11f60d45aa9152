package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/**
 * Gather task DIG: when the mode is GATHER and the digging subtask is selected,
 * Bonfie digs sand in sandy biomes and soil elsewhere. Each dug block goes
 * straight into her bag. She stays conversational (talks about filling the bag)
 * but only once per 12 dug blocks, not on every block.
 *
 * <p>The target is the nearest matching block within {@value #SEARCH_RADIUS}
 * blocks horizontally, from two blocks above her feet down to two below.</p>
 */
public class DigSandGoal extends class_1352 {

    private static final int SEARCH_RADIUS = 20;
    /** Cooldown after stopping or finding nothing, before the next scan. */
    private static final int RESCAN_COOLDOWN = 100;
    /**
     * This is a squared distance: a reach of about 3.46 blocks from the block centre.
     */
    private static final double REACH_SQ = 12.0;
    /** Give up on a block we can't walk to (behind a wall) after this many path ticks. */
    private static final int APPROACH_TIMEOUT = 300;
    /** Base dig time per block, in ticks. */
    private static final int DIG_TICKS = 7;
    private static final String[] DONE_LINES = {
            "Копаю дальше! В сумке уже %d вещей.",
            "Хорошая рыхлая порода, идёт легко.",
            "Ещё немного — и будет целая горка. Держи, всё соберу.",
            "Люблю копаться в земле, это так... успокаивает."
    };
    private static final String[] NOTHING_LINES = {
            "Тут рядом больше нечего копать. Пойдём в другое место?",
            "Всё выкопала вокруг. Надо перебраться дальше."
    };
    /** How many blocks below her feet she digs. */
    private static final int DIG_DOWN = 2;

    private final BonfieEntity bonfie;
    private class_2338 current;
    private int digTicks;
    private int approachTicks;
    private int rescanCooldown;
    private int minedCount;
    private boolean complained;
    /** Lowest block she is willing to reach: 2 blocks below her feet when the goal started. */
    private int digFloorY = Integer.MIN_VALUE;

    public DigSandGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        // Claims movement and look, so walking goals don't steer her while she digs.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!isActive()) {
            return false;
        }
        // The cooldown only counts down on start checks that pass isActive, so time spent in other
        // modes doesn't use it up.
        if (rescanCooldown > 0) {
            rescanCooldown--;
            return false;
        }
        // The floor is fixed when the goal starts. Later rescans in the same run reuse it even
        // after she has climbed or dropped, while the top follows her.
        digFloorY = bonfie.method_24515().method_10264() - DIG_DOWN;
        current = findTarget();
        if (current == null) {
            rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        digTicks = WorkUtil.workTicks(bonfie, DIG_TICKS);
        return true;
    }

    @Override
    public boolean method_6266() {
        return isActive() && current != null;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.GATHER
                && bonfie.getGatherTask() == BonfieGatherTask.DIG;
    }

    /** What counts as dig-worthy here: sand in sandy biomes, soil blocks elsewhere. */
    private boolean isTargetMaterial(class_2680 state) {
        class_2248 b = state.method_26204();
        if (isSandyBiome()) {
            return b == class_2246.field_10102 || b == class_2246.field_10534;
        }
        return b == class_2246.field_10566 || b == class_2246.field_10219 || b == class_2246.field_10253
                || b == class_2246.field_10520 || b == class_2246.field_28685 || b == class_2246.field_10194;
    }

    private boolean isSandyBiome() {
        // A biome without a registry key falls back to an empty path, which matches none of the
        // names, so it counts as not sandy.
        String path = bonfie.method_37908().method_23753(bonfie.method_24515()).method_40230()
                .map(k -> k.method_29177().method_12832()).orElse("");
        return path.contains("desert") || path.contains("beach") || path.contains("dune")
                || path.contains("badlands") || path.contains("mesa");
    }

    /** Nearest dig target within the search box, from two blocks above her feet down to {@link #digFloorY}. */
    private class_2338 findTarget() {
        class_2338 self = bonfie.method_24515();
        int topY = self.method_10264() + 2;
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        class_2338.class_2339 p = new class_2338.class_2339();
        // This checks 41 × 41 columns. With the starting band of 5 layers that is 8405 block reads
        // per scan.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int y = topY; y >= digFloorY; y--) {
                    p.method_10103(self.method_10263() + dx, y, self.method_10260() + dz);
                    if (!isTargetMaterial(bonfie.method_37908().method_8320(p))) {
                        continue;
                    }
                    // Distance is measured from her block position. With a strict less-than, ties
                    // keep the first hit: lowest dx, then lowest dz, then highest y.
                    double d = self.method_10262(p);
                    if (d < bestDist) {
                        bestDist = d;
                        // An immutable copy is kept because p is reused on every iteration.
                        best = p.method_10062();
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        // Reset once per run, so the "nothing left" line is spoken at most once per run.
        approachTicks = 0;
        minedCount = 0;
        complained = false;
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        current = null;
        // Every stop, including an approach timeout, waits out the cooldown before the next scan.
        rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (current == null) {
            return;
        }
        class_2680 state = bonfie.method_37908().method_8320(current);
        // If the block was changed or removed by something else, she moves on to another block
        // instead of ending the goal.
        if (!isTargetMaterial(state)) {
            nextTarget();
            return;
        }
        bonfie.method_5988().method_20248(current.method_10263() + 0.5, current.method_10264() + 0.5, current.method_10260() + 0.5);
        if (bonfie.method_5649(current.method_10263() + 0.5, current.method_10264() + 0.5, current.method_10260() + 0.5) > REACH_SQ) {
            bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // Clearing current makes the continue check fail, so stop runs and the rescan cooldown
            // applies.
            if (++approachTicks > APPROACH_TIMEOUT) {
                current = null;
                return;
            }
            // She repaths only when navigation is idle, so a path in progress isn't restarted
            // every tick. The path aims one block above the target so she stands on or beside it.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(current.method_10263() + 0.5, current.method_10264() + 1, current.method_10260() + 0.5, 1.0);
            }
            return;
        }
        // The timeout counts one uninterrupted approach and restarts each time she is in reach.
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        bonfie.setWorkAnim(BonfieEntity.WORK_MINE);
        if (--digTicks > 0) {
            return;
        }
        digTicks = WorkUtil.workTicks(bonfie, DIG_TICKS);
        WorkUtil.breakIntoInventory(bonfie, current, WorkUtil.PICKAXE);
        // Speaks on the 12th, 24th, and so on block of this run. minedCount resets on each start.
        if (++minedCount % 12 == 0) {
            bonfie.speakToOwner(String.format(DONE_LINES[bonfie.method_6051().method_43048(DONE_LINES.length)],
                    bonfie.countInventoryItems()), 500);
        }
        nextTarget();
    }

    private void nextTarget() {
        current = findTarget();
        if (current == null) {
            if (!complained) {
                complained = true;
                bonfie.speakToOwner(NOTHING_LINES[bonfie.method_6051().method_43048(NOTHING_LINES.length)], 1200);
            }
        } else {
            digTicks = WorkUtil.workTicks(bonfie, DIG_TICKS);
        }
    }
}
