/*
 * Runs a caretaker chore: while the entity is in caretaker mode with a care task that includes
 * MASON, is not in bed, has method_24345 false and has no method_5968 value, the start check scans
 * nearby blocks for the nearest stonecutter. The tick then walks the entity there and hands out
 * stone items on a timer. The start check and stop share rescanCooldown, so a failed scan or a
 * finished run holds off the next scan for RESCAN_COOLDOWN calls. The start hook resets
 * approachTicks, cutTimer and batches before the first tick. The continue check ends the run when
 * the stonecutter block disappears, the approach times out, or one batch has been made under the
 * ALL care task.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Мини-«каменоделие» для режима {@link BonfieMode#CARETAKER} с задачей {@link BonfieCareTask#MASON}.
 *
 * <p>Бонфи находит в радиусе {@link #SEARCH_RADIUS} ближайший камнерез
 * ({@code class_2246.field_16335}), подходит к нему, включает анимацию резки
 * и каждые {@link #CUT_INTERVAL} тиков кладёт в инвентарь {@link #BATCH}
 * случайных каменных блоков (см. {@link #STONE_BLOCKS}).
 */
public class StonecutterMasonGoal extends class_1352 {
    /**
     * The scanned box is ±14 on x and z and ±3 on y: 29×29×7 = 5887 block reads per scan.
     */
    private static final int SEARCH_RADIUS = 14;
    private static final int SCAN_HEIGHT = 3;

    /**
     * This is a squared distance, so the entity must be within 3 blocks of the stonecutter's
     * centre to start cutting.
     */
    private static final double REACH_SQ = 9.0;
    /**
     * Counts ticks spent out of reach; reaching the stonecutter resets it, so only an approach
     * that fails for 300 ticks in a row ends the goal.
     */
    private static final int APPROACH_TIMEOUT = 300;
    private static final int RESCAN_COOLDOWN = 100;

    private static final int CUT_INTERVAL = 100;  // пять секунд между выдачей блоков
    /**
     * Stack size of each item stack handed out per batch.
     */
    private static final int BATCH = 8;
    /**
     * Item pool for a batch; one index is picked uniformly, so an item listed more than once is
     * proportionally more likely.
     */
    private static final class_1792[] STONE_BLOCKS = {
            class_2246.field_10056.method_8389(),
            class_2246.field_10552.method_8389(),
            class_2246.field_10065.method_8389(),
            class_2246.field_10392.method_8389(),
            class_2246.field_10131.method_8389(),
            class_2246.field_10252.method_8389(),
            class_2246.field_10360.method_8389(),
            class_2246.field_10440.method_8389(),
            class_2246.field_10454.method_8389(),
            class_2246.field_10093.method_8389(),
            class_2246.field_10346.method_8389(),
            class_2246.field_10289.method_8389(),
            class_2246.field_10625.method_8389(),
            class_2246.field_10552.method_8389(),
    };

    /**
     * Chat lines; one is picked at random on batches 1, 4, 7 and so on (see cutBatch).
     */
    private static final String[] MASON_LINES = {
            "Тук-тук по камню — и готово! Ещё партия блоков.",
            "Обожаю ровные грани. Смотри, какие аккуратные вышли!",
            "Каменотёсу тоже нужно вдохновение. У меня оно есть — это ты.",
            "Восемь блоков как на подбор. Строй что хочешь!",
            "Пыль столбом, зато польза налицо. Держи камень!",
    };

    private final BonfieEntity bonfie;

    /**
     * Target block chosen by the start check; stop clears it to null.
     */
    private class_2338 stonecutter;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Ticks left until the next batch; it counts down only while the entity is within reach.
     */
    private int cutTimer;
    /**
     * Batches made in the current run; the continue check uses it to cap ALL mode at one batch,
     * and cutBatch uses it to space out chat lines.
     */
    private int batches;

    public StonecutterMasonGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        // Declares the two control kinds this goal uses, so the goal selector keeps it from
        // running alongside other goals that claim the same ones.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Each call spends one tick of cooldown instead of scanning, so after a failed scan the
        // next scan happens 100 calls later.
        if (this.rescanCooldown > 0) {
            this.rescanCooldown--;
            return false;
        }
        if (!isActive()) return false;
        // The scan happens here, so the chosen position is ready before the start hook and the
        // first tick.
        this.stonecutter = findStonecutter();
        if (this.stonecutter == null) {
            this.rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // Also re-reads the block at the stored position on each call, so breaking or replacing
        // the stonecutter ends the run at the next check.
        return isActive()
                && this.stonecutter != null
                && this.approachTicks < APPROACH_TIMEOUT
                // Under ALL one batch per turn, so the other care tasks get their turn too.
                && (this.batches == 0 || this.bonfie.getCareTask() != BonfieCareTask.ALL)
                && this.bonfie.method_37908().method_8320(this.stonecutter).method_27852(class_2246.field_16335);
    }

    private boolean isActive() {
        if (this.bonfie.isLyingInBed() || this.bonfie.method_24345() || this.bonfie.method_5968() != null) return false;
        if (this.bonfie.getMode() != BonfieMode.CARETAKER) return false;
        return this.bonfie.getCareTask().includes(BonfieCareTask.MASON);
    }

    /**
     * Returns the nearest stonecutter by squared distance from the entity's block position, or
     * null if there is none in the box; among equal distances the first one met in x, z, y loop
     * order wins, because the comparison is strict.
     */
    private class_2338 findStonecutter() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        // One mutable position is reused for every probe, and only a hit is copied to an immutable
        // position, so later iterations cannot overwrite the stored best.
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SCAN_HEIGHT; dy <= SCAN_HEIGHT; dy++) {
                    pos.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    if (this.bonfie.method_37908().method_8320(pos).method_27852(class_2246.field_16335)) {
                        class_2338 immutable = pos.method_10062();
                        double dist = self.method_10262(immutable);
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = immutable;
                        }
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        this.approachTicks = 0;
        // Starts at the full interval, so the first batch comes after 100 ticks spent in reach
        // rather than on arrival.
        this.cutTimer = CUT_INTERVAL;
        this.batches = 0;
    }

    @Override
    public void method_6270() {
        // Clears the work state, stops navigation and drops the target; the cooldown keeps the
        // start check from rescanning right away.
        this.bonfie.clearWorkState();
        this.bonfie.method_5942().method_6340();
        this.stonecutter = null;
        this.rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (this.stonecutter == null) return;
        this.approachTicks++;
        // Looks at the block's centre on every tick, whether walking or working.
        this.bonfie.method_5988().method_20248(this.stonecutter.method_10263() + 0.5, this.stonecutter.method_10264() + 0.5, this.stonecutter.method_10260() + 0.5);

        // While out of reach, the entity walks toward the stonecutter and the cut timer does not
        // advance.
        if (this.bonfie.method_5649(this.stonecutter.method_10263() + 0.5, this.stonecutter.method_10264() + 0.5, this.stonecutter.method_10260() + 0.5) > REACH_SQ) {
            // Пока идёт к камнерезу — без рабочей анимации
            this.bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // A new path is requested only when the navigator is idle, so a path in progress is
            // not restarted each tick; the path target uses the block's y, not its centre.
            if (this.bonfie.method_5942().method_6357()) {
                this.bonfie.method_5942().method_6337(this.stonecutter.method_10263() + 0.5, this.stonecutter.method_10264(), this.stonecutter.method_10260() + 0.5, 0.9);
            }
            return;
        }

        // Resets on every tick spent in reach, so the timeout measures only time spent away from
        // the stonecutter.
        this.approachTicks = 0;
        this.bonfie.method_5942().method_6340();
        // Анимация работы у камнереза
        this.bonfie.setWorkAnim(BonfieEntity.WORK_SORT);

        // Pre-decrement: starting from 100, the batch fires on the 100th tick in reach, then the
        // timer reloads.
        if (--this.cutTimer > 0) return;
        this.cutTimer = CUT_INTERVAL;
        cutBatch();
    }

    private void cutBatch() {
        class_1792 block = STONE_BLOCKS[this.bonfie.method_6051().method_43048(STONE_BLOCKS.length)];
        this.bonfie.addToInventoryOrDrop(new class_1799(block, BATCH));
        this.bonfie.method_37908().method_8396(null, this.stonecutter, class_3417.field_17710, class_3419.field_15245, 0.6F, 1.0F);
        this.batches++;
        // batches is incremented first, so the first batch always comes with a line, followed by
        // the 4th, the 7th, and so on.
        if (this.batches % 3 == 1) {
            this.bonfie.speakToOwner(MASON_LINES[this.bonfie.method_6051().method_43048(MASON_LINES.length)], 500);
        }
    }
}
