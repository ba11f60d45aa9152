package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/**
 * Gather task FISH: finds water near her and a dry spot on the shore beside it, walks there,
 * sits down facing the water and now and then pulls out a fish into her bag.
 */
public class FishingGoal extends class_1352 {

    private static final int SEARCH_RADIUS = 16;
    private static final int SEARCH_DOWN = 4;
    private static final int SEARCH_UP = 2;
    private static final int RESCAN_COOLDOWN = 100;
    /** Squared distance to the middle of the shore spot: about 1.4 blocks. */
    private static final double REACH_SQ = 2.0;
    private static final int APPROACH_TIMEOUT = 300;
    /** Base time per catch, in ticks, before the mood multiplier. */
    private static final int CATCH_TICKS = 200;
    /** A progress line every this many catches. */
    private static final int LINE_EVERY = 5;

    /** Weighted catch pool. Each entry is (item, weight). */
    private record Fish(class_1792 item, int weight) {}

    /** Weights sum to 100, so each weight is that fish's percentage chance. */
    private static final Fish[] FISH = new Fish[] {
            new Fish(class_1802.field_8429, 60),
            new Fish(class_1802.field_8209, 25),
            new Fish(class_1802.field_8323, 13),
            new Fish(class_1802.field_8846, 2)
    };

    private static final int TOTAL_WEIGHT;
    static {
        int total = 0;
        for (Fish f : FISH) total += f.weight();
        TOTAL_WEIGHT = total;
    }

    private static final String[] CATCH_LINES = {
            "Клюёт! Ещё одна рыбка. В сумке уже %d вещей.",
            "Тише-тише... есть! Рыбалка сегодня удалась, в сумке %d вещей.",
            "Смотри, какая блестящая! Вечером пожарим? В сумке уже %d вещей.",
            "Сижу, смотрю на поплавок... Так спокойно тут у воды. В сумке %d вещей."
    };
    private static final String[] NOTHING_LINES = {
            "Тут рядом нет воды — где же мне рыбачить?",
            "Я не вижу ни пруда, ни речки. Отведи меня к воде?"
    };
    private static final String FULL_LINE = "Сумка полная, рыба больше не помещается. Надо бы всё разложить.";

    private final BonfieEntity bonfie;
    private class_2338 water;
    private class_2338 spot;
    private int catchTicks;
    private int approachTicks;
    private int rescanCooldown;
    private int caught;
    private boolean complained;

    public FishingGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!isActive()) return false;
        if (rescanCooldown > 0) {
            rescanCooldown--;
            return false;
        }
        if (!findSpot()) {
            rescanCooldown = RESCAN_COOLDOWN;
            // Said once per streak of failed searches.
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
        return isActive() && spot != null;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.GATHER
                && bonfie.getGatherTask() == BonfieGatherTask.FISH;
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
        caught = 0;
        catchTicks = WorkUtil.workTicks(bonfie, CATCH_TICKS);
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        water = null;
        spot = null;
        rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (spot == null) return;
        // The water may have been drained or filled in since the scan: look for another spot.
        if (!isWater(water) || !isStandable(spot)) {
            findSpot();
            return;
        }
        if (bonfie.method_5649(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5) > REACH_SQ) {
            bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            bonfie.method_5988().method_20248(spot.method_10263() + 0.5, spot.method_10264() + 0.5, spot.method_10260() + 0.5);
            if (++approachTicks > APPROACH_TIMEOUT) {
                spot = null;
                return;
            }
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 1.0);
            }
            return;
        }
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        bonfie.method_5988().method_20248(water.method_10263() + 0.5, water.method_10264() + 0.5, water.method_10260() + 0.5);
        bonfie.setWorkAnim(BonfieEntity.WORK_FISH);

        if (--catchTicks > 0) return;
        catchTicks = WorkUtil.workTicks(bonfie, CATCH_TICKS);
        bonfie.addToInventoryOrDrop(new class_1799(pickFish().item()));
        if (++caught % LINE_EVERY == 0) {
            bonfie.speakToOwner(String.format(CATCH_LINES[bonfie.method_6051().method_43048(CATCH_LINES.length)],
                    bonfie.countInventoryItems()), 500);
        }
        // A full bag ends the run, so the deposit goal gets its turn.
        if (!WorkUtil.hasFreeSlot(bonfie)) {
            bonfie.speakToOwner(FULL_LINE, 600);
            spot = null;
        }
    }

    /** Rolls through {@link #FISH} by cumulative weight. */
    private Fish pickFish() {
        int roll = bonfie.method_6051().method_43048(TOTAL_WEIGHT);
        for (Fish f : FISH) {
            roll -= f.weight();
            if (roll < 0) return f;
        }
        return FISH[0];
    }

    /**
     * Nearest water block with air above it and a dry spot beside it. Scans 33 × 33 × 7 positions;
     * the shore test runs only for water nearer than the best so far.
     */
    private boolean findSpot() {
        class_2338 self = bonfie.method_24515();
        class_2338 bestWater = null;
        class_2338 bestSpot = null;
        double bestDist = Double.MAX_VALUE;
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_DOWN; dy <= SEARCH_UP; dy++) {
                    p.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    double d = self.method_10262(p);
                    if (d >= bestDist || !isWater(p)) continue;
                    if (!bonfie.method_37908().method_8320(p.method_10084()).method_26215()) continue;
                    class_2338 shore = shoreSpot(p);
                    if (shore != null) {
                        bestDist = d;
                        bestWater = p.method_10062();
                        bestSpot = shore;
                    }
                }
            }
        }
        water = bestWater;
        spot = bestSpot;
        return spot != null;
    }

    /** A dry place beside the water to stand on: level with the water, or one block up the bank. */
    private class_2338 shoreSpot(class_2338 w) {
        class_2338 self = bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 side = w.method_10093(dir);
            for (class_2338 c : new class_2338[]{side, side.method_10084()}) {
                if (!isStandable(c)) continue;
                double d = self.method_10262(c);
                if (d < bestDist) {
                    bestDist = d;
                    best = c.method_10062();
                }
            }
        }
        return best;
    }

    /** Two free blocks over firm ground that is not liquid. */
    private boolean isStandable(class_2338 pos) {
        if (!isFree(bonfie.method_37908().method_8320(pos)) || !isFree(bonfie.method_37908().method_8320(pos.method_10084()))) {
            return false;
        }
        class_2680 below = bonfie.method_37908().method_8320(pos.method_10074());
        return !below.method_26215() && !below.method_45474()
                && !below.method_27852(class_2246.field_10382) && !below.method_27852(class_2246.field_10164);
    }

    private static boolean isFree(class_2680 state) {
        return state.method_26215()
                || (state.method_45474() && !state.method_27852(class_2246.field_10382) && !state.method_27852(class_2246.field_10164));
    }

    private boolean isWater(class_2338 pos) {
        return pos != null && bonfie.method_37908().method_8320(pos).method_27852(class_2246.field_10382);
    }
}
