package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2589;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Caretaker care-task: brews potions.
 *
 * <p>When the player has flagged {@link BonfieCareTask#BREW} and a brewing
 * stand is nearby, Bonfie periodically walks to it, works at it for a while and
 * then brews three potions of one random type. They go into the stand's empty
 * bottle slots; whatever doesn't fit goes to her inventory (or is dropped).
 * A flavor line is said in chat at the start and at the end.
 *
 * <p>Only runs in {@link BonfieMode#CARETAKER} while she isn't lying in bed,
 * sitting or fighting.
 */
public class BrewPotionGoal extends class_1352 {

    private static final int SEARCH_RADIUS = 16;
    private static final double REACH_SQ = 6.0; // about 2.5 blocks counts as "there"
    /**
     * Counted on every step, including the work at the stand. If walking plus the scaled work time
     * reaches 400 steps, the batch never finishes.
     */
    private static final int APPROACH_TIMEOUT = 400;

    /** Base work time at the stand before the batch is done. */
    private static final int BREW_TICKS = 80;
    /** Cooldown before she'll brew again after finishing (or giving up). */
    private static final int COOLDOWN = 800;

    /** Bottles per batch. */
    private static final int POTIONS_PER_BATCH = 3;

    /** Potion types picked from at random for each batch. */
    private static final class_1842[] GOOD_POTIONS = {
        class_1847.field_8963,
        class_1847.field_8980,
        class_1847.field_8986,
        class_1847.field_9003,
        class_1847.field_9005,
        class_1847.field_8983,
        class_1847.field_8978,
        class_1847.field_8965,
        class_1847.field_8987,
        class_1847.field_8969,
        class_1847.field_8968,
        class_1847.field_8981,
        class_1847.field_8994,
        class_1847.field_9001
    };

    private static final String[] START_LINES = {
        "О, варочная стойка! Сейчас сварю что-нибудь полезное.",
        "Ингредиенты найдутся, ты только не спрашивай откуда.",
        "Люблю варить зелья — как готовить, только веселее."
    };

    private final BonfieEntity bonfie;

    private class_2338 standPos;
    private int brewTicks;
    private int approachTicks;
    private int cooldown;

    public BrewPotionGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Counts down once per check; COOLDOWN and the 200 below are numbers of checks.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (!isActive()) return false;
        standPos = findStand();
        if (standPos == null) {
            cooldown = 200; // no stand nearby — wait before scanning again
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // There is no check that a stand is still at the position. If it's gone, the work still
        // finishes and every bottle goes to her inventory.
        return isActive() && standPos != null && approachTicks < APPROACH_TIMEOUT;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.CARETAKER
                && bonfie.getCareTask().includes(BonfieCareTask.BREW);
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
        // Set once per run and counted down only while she is in reach, so time spent walking
        // doesn't use it up.
        brewTicks = WorkUtil.workTicks(bonfie, BREW_TICKS);
        // Show a bottle in her hand while she works.
        bonfie.setHeldVisual(BonfieEntity.HELD_POTION);
        bonfie.speakToOwner(START_LINES[bonfie.method_6051().method_43048(START_LINES.length)], 900);
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        standPos = null;
        // Every end, finished or given up, gets the full cooldown.
        cooldown = COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (standPos == null) return;
        approachTicks++;
        bonfie.method_5988().method_20248(standPos.method_10263() + 0.5, standPos.method_10264() + 0.5, standPos.method_10260() + 0.5);

        double distSq = bonfie.method_5649(standPos.method_10263() + 0.5, standPos.method_10264() + 0.5, standPos.method_10260() + 0.5);
        if (distSq > REACH_SQ) {
            // No work animation while she's walking to the stand.
            bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(standPos.method_10263() + 0.5, standPos.method_10264(), standPos.method_10260() + 0.5, 0.9);
            }
            return;
        }

        bonfie.method_5942().method_6340();
        bonfie.setWorkAnim(BonfieEntity.WORK_BREW);
        // Server side only: a burst of 2 particles every 10 entity ticks while she works.
        if (bonfie.method_37908() instanceof class_3218 sw && bonfie.field_6012 % 10 == 0) {
            sw.method_14199(class_2398.field_11249, standPos.method_10263() + 0.5, standPos.method_10264() + 1.0,
                    standPos.method_10260() + 0.5, 2, 0.2, 0.2, 0.2, 0.01);
        }
        // Pre-decrement, so a work time of 80 finishes on the 80th step in reach, and 0 or 1
        // finishes on the first.
        if (--brewTicks > 0) return;

        brewPotion();
        // Clearing the position fails the continue check on the next poll, and the stop handler
        // then sets the cooldown.
        standPos = null;
    }

    private void brewPotion() {
        // One potion type for the whole batch — three identical bottles.
        class_1842 potion = GOOD_POTIONS[bonfie.method_6051().method_43048(GOOD_POTIONS.length)];
        // Built only to read the potion's display name for the chat line.
        class_1799 sample = class_1844.method_8061(new class_1799(class_1802.field_8574), potion);
        String potionName = sample.method_7964().getString();

        class_2586 be = bonfie.method_37908().method_8321(standPos);
        // A missing or different block entity leaves this null, and every bottle then goes to her
        // inventory.
        class_2589 stand = be instanceof class_2589 s ? s : null;

        int placed = 0;
        for (int bot = 0; bot < POTIONS_PER_BATCH; bot++) {
            class_1799 bottle = class_1844.method_8061(new class_1799(class_1802.field_8574), potion);
            boolean inStand = false;
            if (stand != null) {
                // Slots 0 to 2 are tried in order and each bottle takes the first empty one. With
                // one slot free, one bottle goes in and two go to her.
                for (int i = 0; i < 3; i++) {
                    if (stand.method_5438(i).method_7960()) {
                        stand.method_5447(i, bottle.method_7972());
                        stand.method_5431();
                        inStand = true;
                        placed++;
                        break;
                    }
                }
            }
            if (!inStand) {
                bonfie.addToInventoryOrDrop(bottle.method_7972());
            }
        }

        bonfie.method_5783(class_3417.field_14978, 1.0f, 1.0f);
        // Any bottle outside the stand switches to the second line. Both lines still say three.
        boolean allInStand = placed == POTIONS_PER_BATCH;
        String line = allInStand
                ? "Готово! Сварила три " + potionName + " — забирай из стойки."
                : "Готово! Сварила три " + potionName + " — часть держу у себя, в стойке не хватило места.";
        bonfie.speakToOwner(line, 600);
    }

    /** Nearest brewing stand within the search area. */
    private class_2338 findStand() {
        class_2338 center = bonfie.method_24515();
        class_2338 best = null;
        double bestDistSq = Double.MAX_VALUE;
        // Scans a 33 x 9 x 33 box, 9801 block-entity lookups per search. On a tie the first stand
        // found is kept.
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-SEARCH_RADIUS, -4, -SEARCH_RADIUS),
                center.method_10069(SEARCH_RADIUS, 4, SEARCH_RADIUS))) {
            class_2586 be = bonfie.method_37908().method_8321(pos);
            if (!(be instanceof class_2589)) continue;
            double d = center.method_10262(pos);
            if (d < bestDistSq) {
                bestDistSq = d;
                best = pos.method_10062();
            }
        }
        return best;
    }
}
