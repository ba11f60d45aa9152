/*
 * Sends a caretaker companion to the nearest block of type field_16329 and, while it stands there,
 * periodically adds a random tool to its inventory or drops it, with a spoken line to the owner.
 * method_6264 checks the companion's state, throttles scans with rescanCooldown and stores the
 * nearest table in the table field. method_6266, method_6268 and method_6270 all read that field.
 * method_6268 walks up to the table, then counts forgeTimer down and calls forgeTool. Under the
 * ALL care task a session is cut after about a minute and followed by a longer rest.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/** Кузнец у стола кузнеца: время от времени выковывает инструменты. */
public class SmithToolsGoal extends class_1352 {

    /**
     * The scan box spans 33 blocks on each horizontal axis and 9 vertically, so findTable tests 33
     * × 33 × 9 = 9801 positions per scan.
     */
    private static final int SEARCH_RADIUS = 16; // в каждую сторону по горизонтали
    private static final int SEARCH_HEIGHT = 4; // по вертикали
    /**
     * This counts method_6264 calls, not world ticks: the countdown only advances while isActive
     * holds and the goal is asked to start.
     */
    private static final int RESCAN_COOLDOWN = 100;
    /**
     * This is a squared distance to the table's centre, so work happens within about 2.45 blocks;
     * any farther and the companion keeps walking.
     */
    private static final double REACH_SQ = 6.0;
    /**
     * These are ticks of walking allowed before giving up; every tick spent within reach resets
     * the count to zero.
     */
    private static final int APPROACH_TIMEOUT = 300;

    private static final int FORGE_INTERVAL = 600; // ~30 сек
    private static final int ALL_SESSION_TICKS = 60 * 20; // "всё" — не дольше минуты, потом сам уйдёт
    private static final int ALL_REST_COOLDOWN = 30 * 20; // и затем перерыв ~полминуты

    // тиры материалов и их веса при выборе
    private static final String[] TIER_NAMES = {"камня", "железа", "золота", "алмаза"};
    /**
     * The weights sum to 100, so they read as percentages. Each index must line up with TIER_NAMES
     * and TIER_TOOLS.
     */
    private static final int[] TIER_WEIGHTS = {50, 30, 12, 8};
    /**
     * There is one row per tier, with five items each, and forgeTool picks uniformly within a row.
     * Each item in the last row therefore comes up with a chance of 8/100 × 1/5 = 1.6%.
     */
    private static final class_1792[][] TIER_TOOLS = {
            {class_1802.field_8387, class_1802.field_8062, class_1802.field_8776, class_1802.field_8431, class_1802.field_8528},
            {class_1802.field_8403, class_1802.field_8475, class_1802.field_8699, class_1802.field_8609, class_1802.field_8371},
            {class_1802.field_8335, class_1802.field_8825, class_1802.field_8322, class_1802.field_8303, class_1802.field_8845},
            {class_1802.field_8377, class_1802.field_8556, class_1802.field_8250, class_1802.field_8527, class_1802.field_8802},
    };

    /**
     * Each line takes two %s arguments: the tool's display name first, then the tier name.
     */
    private static final String[] FORGE_LINES = {
            "Готово! Выковала %s из %s. Держи, не затупится!",
            "Тук-тук-тук... и вот: %s из %s. Нравится?",
            "Смотри, что вышло — %s из %s. Я старалась!",
            "Ещё один инструмент готов: %s из %s. Забирай!",
            "Раскалила, отбила, закалила — и вот тебе %s из %s.",
    };

    // высший тир — хвалится
    private static final String[] DIAMOND_LINES = {
            "Ого! У меня получился %s из %s! Такое выходит нечасто — береги его!",
            "Ты только глянь: %s из %s! Я сама не ожидала, что справлюсь!",
            "%s из %s! Я целых полминуты не дышала, пока ковала. Это тебе!",
    };

    private static final String[] NOTHING_LINES = {
            "Мне нужен стол кузнеца. Поставишь его где-нибудь рядом?",
            "Я бы поковала, да не на чем. Нужен стол кузнеца.",
    };

    private final BonfieEntity bonfie;
    /**
     * Holds the nearest table found by method_6264. It is set to null on approach timeout and in
     * method_6270, which makes method_6266 return false.
     */
    private class_2338 table;

    private int forgeTimer;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Set by the first failed scan and cleared by the next successful one, so NOTHING_LINES is
     * spoken once per run of failures rather than every 100 calls.
     */
    private boolean complained;
    /**
     * Counts every tick of the session, walking included. It is compared with ALL_SESSION_TICKS
     * only under the ALL task.
     */
    private int sessionTicks;

    public SmithToolsGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.isActive()) return false;

        if (this.rescanCooldown > 0) {
            this.rescanCooldown--;
            return false;
        }

        // The scan runs only once the cooldown reaches zero, and a found table stays in the field
        // for the later methods.
        this.table = this.findTable();
        if (this.table == null) {
            this.rescanCooldown = RESCAN_COOLDOWN;
            if (!this.complained) { // один раз за серию безуспешных поисков — не чаще
                this.complained = true;
                this.bonfie.speakToOwner(NOTHING_LINES[this.bonfie.method_6051().method_43048(NOTHING_LINES.length)], 1200);
            }
            return false;
        }

        this.complained = false;
        return true;
    }

    @Override
    public boolean method_6266() {
        // The block is checked again on every call, so removing or replacing the table ends the
        // goal.
        if (!this.isActive() || this.table == null || !this.isTable(this.table)) return false;
        // "всё": поковала минутку и хватит, иначе ничему другому не найдётся времени
        return !this.isDoingEverything() || this.sessionTicks <= ALL_SESSION_TICKS;
    }

    private boolean isDoingEverything() {
        return this.bonfie.getCareTask() == BonfieCareTask.ALL;
    }

    private boolean isActive() {
        // Every condition must hold. A value from method_5968, or a change of mode or care task,
        // stops a running session through method_6266.
        return !this.bonfie.isLyingInBed()
                && !this.bonfie.method_24345()
                && this.bonfie.method_5968() == null
                && this.bonfie.getMode() == BonfieMode.CARETAKER
                && this.bonfie.getCareTask().includes(BonfieCareTask.SMITH);
    }

    private boolean isTable(class_2338 pos) {
        return this.bonfie.method_37908().method_8320(pos).method_27852(class_2246.field_16329);
    }

    private class_2338 findTable() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        class_2338.class_2339 p = new class_2338.class_2339();

        // Ties keep the first position found because the comparison is strict. Distance is
        // measured between block positions, not block centres.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_HEIGHT; dy <= SEARCH_HEIGHT; dy++) {
                    p.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    if (isTable(p)) {
                        double d = self.method_10262(p);
                        if (d < bestDist) {
                            bestDist = d;
                            // p is reused for every position, so best takes its value from
                            // method_10062 rather than holding p itself.
                            best = p.method_10062();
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
        // A full interval runs before the first tool, so no tool comes before 600 ticks spent
        // within reach.
        this.forgeTimer = FORGE_INTERVAL;
        this.sessionTicks = 0;
    }

    @Override
    public void method_6270() {
        this.bonfie.clearWorkState();
        this.bonfie.method_5942().method_6340();
        this.table = null;
        // Under ALL the rest lasts 600 method_6264 calls instead of 100, which leaves time for
        // other tasks before the table is sought again.
        this.rescanCooldown = isDoingEverything() ? ALL_REST_COOLDOWN : RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (this.table == null) return;
        this.sessionTicks++;

        this.bonfie.method_5988().method_20248(
                this.table.method_10263() + 0.5, this.table.method_10264() + 0.5, this.table.method_10260() + 0.5);

        // Reach is measured to the block centre, while the path target below uses the block's own
        // y level.
        if (this.bonfie.method_5649(this.table.method_10263() + 0.5, this.table.method_10264() + 0.5, this.table.method_10260() + 0.5) > REACH_SQ) {
            this.bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // After 300 walking ticks the table is dropped. method_6266 then sees null, so the
            // goal stops and method_6270 sets the cooldown.
            if (++this.approachTicks > APPROACH_TIMEOUT) {
                this.table = null;
                return;
            }
            // A new path is requested only when method_6357 is true, not on every tick.
            if (this.bonfie.method_5942().method_6357()) {
                this.bonfie.method_5942().method_6337(
                        this.table.method_10263() + 0.5, this.table.method_10264(), this.table.method_10260() + 0.5, 1.0);
            }
        } else {
            this.approachTicks = 0;
            this.bonfie.method_5942().method_6340();

            this.bonfie.setWorkAnim(BonfieEntity.WORK_CHOP);

            // раз в FORGE_INTERVAL тиков у стола выковывает инструмент
            if (--this.forgeTimer > 0) return;
            this.forgeTimer = FORGE_INTERVAL;
            this.forgeTool();
        }
    }

    private void forgeTool() {
        class_5819 random = this.bonfie.method_6051();

        int totalWeight = 0;
        for (int w : TIER_WEIGHTS) totalWeight += w;
        // The roll lies in 0..99 and is walked through the weights. For example, 85 becomes 35,
        // then 5, then -7, which stops at index 2, the third tier.
        int roll = random.method_43048(totalWeight);
        // This fallback to the last tier is used only if no subtraction turns the roll negative.
        int tier = TIER_WEIGHTS.length - 1;
        for (int i = 0; i < TIER_WEIGHTS.length; i++) {
            roll -= TIER_WEIGHTS[i];
            if (roll < 0) { tier = i; break; }
        }

        class_1792[] tools = TIER_TOOLS[tier];
        class_1799 tool = new class_1799(tools[random.method_43048(tools.length)]);

        this.bonfie.addToInventoryOrDrop(tool);
        this.bonfie.method_37908().method_8396(null, this.table,
                class_3417.field_14559, class_3419.field_15254, 0.7F, 1.2F);

        // The name is read from the stack just created and fills the first %s; TIER_NAMES fills
        // the second.
        String toolName = tool.method_7964().getString();
        // Only the last tier, index 3, draws from DIAMOND_LINES.
        String[] pool = tier == TIER_TOOLS.length - 1 ? DIAMOND_LINES : FORGE_LINES;
        this.bonfie.speakToOwner(String.format(pool[random.method_43048(pool.length)], toolName, TIER_NAMES[tier]), 200);
    }
}
