/*
 * Runs a caretaker cooking routine that produces a dish without any ingredients. method_6264
 * searches around home for the nearest block of one fixed type and stores it in tablePos.
 * method_6269 resets the timers. method_6268 walks toward that block, and once within reach it
 * counts cookTicks down and then hands over one weighted-random dish. method_6270 clears the work
 * animation and navigation. tablePos is the shared state: any code path that sets it to null makes
 * method_6266 fail, which ends the goal.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * The cook goal. Only runs while {@link BonfieCareTask#COOKFOOD} is active.
 * Finds the nearest table block around home, walks to it, plays the work animation
 * and, after a delay, hands a cooked dish over via
 * {@link BonfieEntity#addToInventoryOrDrop}. The dish is created directly; no furnace or fuel
 * is involved.
 */
public class CookFoodGoal extends class_1352 {

    private static final double REACH_SQ = 6.0;
    private static final int COOK_TICKS = 300;
    /**
     * method_6266 stops the goal as soon as approachTicks reaches this value, and no cooldown is
     * set, so the next poll of method_6264 searches again.
     */
    private static final int APPROACH_TIMEOUT = 400;
    private static final int AFTER_DISH_COOLDOWN = 20;
    private static final int NO_TABLE_COOLDOWN = 200;

    private static final int SEARCH_RADIUS = 24;

    /**
     * Weighted dish roster. Each entry is (item, weight, count).
     */
    private record Dish(class_1792 item, int weight, int count) {}

    private static final Dish[] DISHES = new Dish[] {
            new Dish(class_1802.field_8423, 20, 4),
            new Dish(class_1802.field_8229, 18, 2),
            new Dish(class_1802.field_8512, 15, 2),
            new Dish(class_1802.field_8741, 12, 1),
            new Dish(class_1802.field_8208, 10, 1),
            new Dish(class_1802.field_8515, 8, 1),
            new Dish(class_1802.field_8308, 6, 1),
            new Dish(class_1802.field_8071, 5, 1),
            new Dish(class_1802.field_17534, 4, 1),
            new Dish(class_1802.field_8463, 2, 1)
    };

    /**
     * Sum of all dish weights, which is 100 for the roster above, so a roll falls in the range 0
     * to 99.
     */
    private static final int TOTAL_WEIGHT;
    static {
        int total = 0;
        for (Dish d : DISHES) total += d.weight();
        TOTAL_WEIGHT = total;
    }

    private final BonfieEntity bonfie;
    private class_2338 tablePos;
    private int cookTicks;
    private int approachTicks;
    private int cooldown;

    public CookFoodGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (bonfie.isLyingInBed()) return false;
        if (bonfie.getMode() != BonfieMode.CARETAKER) return false;
        if (!bonfie.getCareTask().includes(BonfieCareTask.COOKFOOD)) return false;
        // The cooldown only counts down while method_6264 is being polled, so it is measured in
        // polls rather than wall time.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        tablePos = findTable();
        if (tablePos == null) {
            cooldown = NO_TABLE_COOLDOWN;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        return !bonfie.isLyingInBed()
                && bonfie.getMode() == BonfieMode.CARETAKER
                && bonfie.getCareTask().includes(BonfieCareTask.COOKFOOD)
                && tablePos != null
                && approachTicks < APPROACH_TIMEOUT;
    }

    @Override
    public void method_6269() {
        // cookTicks is reset only here, so time spent out of reach pauses the countdown instead of
        // restarting it.
        approachTicks = 0;
        cookTicks = COOK_TICKS;
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        // Clearing tablePos forces the next start to run findTable again rather than reuse an old
        // target.
        tablePos = null;
    }

    @Override
    public void method_6268() {
        if (tablePos == null) return;
        double distSq = bonfie.method_5649(tablePos.method_10263() + 0.5, tablePos.method_10264() + 0.5, tablePos.method_10260() + 0.5);
        if (distSq > REACH_SQ) {
            bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            approachTicks++;
            if (approachTicks > APPROACH_TIMEOUT) {
                tablePos = null;
                return;
            }
            // A new path is issued only when method_6357 reports true, so an existing path is not
            // replaced on every tick.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(tablePos.method_10263() + 0.5, tablePos.method_10264(), tablePos.method_10260() + 0.5, 0.8);
            }
            return;
        }
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        bonfie.method_5988().method_20248(tablePos.method_10263() + 0.5, tablePos.method_10264() + 0.5, tablePos.method_10260() + 0.5);
        // Work animation 7 plays while the cook counter ticks down.
        bonfie.setWorkAnim(BonfieEntity.WORK_COOK);
        // Periodic particle puff above the table while cooking.
        if (bonfie.method_37908() instanceof class_3218 sw && (bonfie.field_6012 % 12 == 0)) {
            sw.method_14199(class_2398.field_11211, tablePos.method_10263() + 0.5,
                    tablePos.method_10264() + 1.0, tablePos.method_10260() + 0.5, 1, 0.2, 0.2, 0.2, 0.0);
        }
        // Because the decrement happens before the test, a fresh count of 300 yields the dish on
        // the 300th in-reach tick.
        if (--cookTicks > 0) return;
        Dish dish = pickDish();
        class_1799 result = new class_1799(dish.item(), dish.count());
        bonfie.addToInventoryOrDrop(result);
        bonfie.method_5783(class_3417.field_19149, 0.4f, 1.3f);
        bonfie.speakToOwner("Готово! Испекла " + result.method_7964().getString() + ". Приятного аппетита!", 500);
        // Nulling tablePos makes method_6266 fail, so the goal stops, and the next cook can begin
        // after 20 polls.
        cooldown = AFTER_DISH_COOLDOWN;
        tablePos = null;
    }

    /**
     * Rolls through {@link #DISHES} by cumulative weight so heavier entries are more likely
     * while every entry remains reachable.
     */
    private Dish pickDish() {
        // For example, a roll of 37 becomes 17 after the first weight and -1 after the second, so
        // the second dish is picked. Since the roll is always below TOTAL_WEIGHT, the fallback on
        // DISHES[0] is never reached.
        int roll = bonfie.method_6051().method_43048(TOTAL_WEIGHT);
        for (Dish d : DISHES) {
            roll -= d.weight();
            if (roll < 0) return d;
        }
        return DISHES[0];
    }

    private class_2338 findTable() {
        class_2338 center = bonfie.getHomePos().orElse(bonfie.method_24515());
        int radius = Math.min(bonfie.getHomeRadius(), SEARCH_RADIUS);
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        // Scans a box reaching the capped radius in both horizontal directions and 6 blocks up and
        // down, which is 49 × 13 × 49 positions at radius 24. With the strict comparison, the
        // first position found wins any tie.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -6, -radius), center.method_10069(radius, 6, radius))) {
            if (!bonfie.method_37908().method_8320(pos).method_27852(class_2246.field_9980)) continue;
            double dist = bonfie.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
            if (dist < bestDist) {
                bestDist = dist;
                // method_10062 stores an immutable copy, because the positions the iterator yields
                // may be reused between steps.
                best = pos.method_10062();
            }
        }
        return best;
    }
}
