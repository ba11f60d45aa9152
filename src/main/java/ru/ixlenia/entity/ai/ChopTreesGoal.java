/*
 * Drives the companion through whole trees while it is in gather mode with the chop task. A ring
 * scan finds the nearest log, and a flood fill collects its connected logs into treeLogs, sorted
 * by height. Each tick the goal either walks toward currentLog or breaks it through
 * WorkUtil.breakIntoInventory, after which nextLog takes the next log that is still standing from
 * the end of the list. When a tree runs out, a sapling is planted at its lowest log, the owner is
 * told, and findTree runs again, so work continues without the goal stopping. Clearing currentLog
 * ends the goal, and the stop hook then resets state and starts a rescan cooldown.
 */
package ru.ixlenia.entity.ai;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1352;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/** Рубит дерево целиком (flood-fill по брёвнам), по одному бревну за цикл,
 *  складывая добычу в инвентарь через WorkUtil.breakIntoInventory. */
public class ChopTreesGoal extends class_1352 {
    private static final int SEARCH_RADIUS = 50;
    private static final int SEARCH_HEIGHT = 12;
    /**
     * Counts single block checks across all rings. Ring r costs 8r columns times 17 heights, so
     * the running total is 68·r·(r+1): 28560 after ring 20, and it passes 30000 inside ring 21,
     * before SEARCH_RADIUS is reached.
     */
    private static final int SCAN_BUDGET = 30000;
    private static final int RESCAN_COOLDOWN = 40;
    /** предел обхода одного дерева */
    private static final int MAX_TREE_LOGS = 80;
    /**
     * Squared horizontal distance: offsets of 3 and 2 blocks give 13 and keep approaching, while 3
     * and 1 give 10 and allow chopping. Height is ignored, so high logs are cut from below.
     */
    private static final double REACH_SQ = 12.0;
    /**
     * Ticks spent out of reach of one log before the whole tree is abandoned.
     */
    private static final int APPROACH_TIMEOUT = 400;
    private static final int CHOP_TICKS = 8;

    private static final String[] TREE_DONE_LINES = {
        "Ещё одно дерево повалено! Брёвен у меня уже %d.",
        "Готово! Хорошая древесина, крепкая.",
        "Люблю запах свежей древесины... Держи, всё в инвентаре.",
        "Дерево срублено. Я, кажется, вошла во вкус!",
        "Смотри, какие ровные брёвна вышли. Я старалась."
    };
    private static final String[] NOTHING_LINES = {
        "Я обошла всё вокруг — деревьев рядом не осталось.",
        "Тут больше нечего рубить, надо идти дальше."
    };

    private final BonfieEntity bonfie;
    /**
     * Remaining logs of the current tree, sorted by ascending Y and taken from the end, so the
     * tree is cut from the top down.
     */
    private final List<class_2338> treeLogs = new ArrayList<>();
    private class_2338 currentLog;
    /**
     * Lowest collected log, used as the planting spot once the tree is gone.
     */
    private class_2338 treeBase;
    private class_2248 treeSapling;
    private int chopTicks;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Logs broken on the current tree; a tree where none were broken gets no sapling and no
     * message.
     */
    private int logsThisTree;
    /**
     * Set after the first empty search and cleared only by the start hook, so the complaint is
     * made once per run.
     */
    private boolean complainedNoTrees;

    public ChopTreesGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * While the cooldown runs this only counts down, one step per call. A failed scan waits 100
     * calls, whereas a normal stop waits RESCAN_COOLDOWN. A successful findTree leaves currentLog
     * and treeLogs ready for the tick.
     */
    @Override
    public boolean method_6264() {
        if (!isActive()) return false;
        if (rescanCooldown > 0) { rescanCooldown--; return false; }
        if (findTree()) return true;
        rescanCooldown = 100;
        return false;
    }

    /**
     * Keeps running as long as a log is targeted; nextLog chains into the next tree, so one run
     * can span many trees.
     */
    @Override
    public boolean method_6266() { return isActive() && currentLog != null; }

    private boolean isActive() {
        return !bonfie.isLyingInBed() && !bonfie.method_24345() && bonfie.method_5968() == null
            && bonfie.getMode() == BonfieMode.GATHER && bonfie.getGatherTask() == BonfieGatherTask.CHOP;
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
        // Overrides the value findTree just set, so the first log of a run breaks on the first
        // tick within reach.
        chopTicks = 0;
        logsThisTree = 0;
        complainedNoTrees = false;
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        treeLogs.clear();
        currentLog = null;
        // Because treeLogs and currentLog are cleared here, the next start always rescans.
        rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (currentLog == null) return;
        class_2680 state = bonfie.method_37908().method_8320(currentLog);
        if (!state.method_26164(class_3481.field_15475)) { nextLog(); return; }   // уже спилено / не бревно
        bonfie.method_5988().method_20248(currentLog.method_10263() + 0.5, currentLog.method_10264() + 0.5, currentLog.method_10260() + 0.5);
        if (horizontalDistSq(currentLog) > REACH_SQ) {
            bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // Giving up clears the target, so the continue check fails and the stop hook runs.
            if (++approachTicks > APPROACH_TIMEOUT) { treeLogs.clear(); currentLog = null; return; }
            // A new move toward the log's centre is issued only when method_6357 is true, so one
            // already under way is not restarted every tick.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(
                    currentLog.method_10263() + 0.5, currentLog.method_10264(), currentLog.method_10260() + 0.5, 1.0);
            }
            return;
        }
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        bonfie.setWorkAnim(BonfieEntity.WORK_CHOP);
        // Pre-decrement: with a work time of 8, the log breaks on the eighth tick spent in reach.
        if (--chopTicks > 0) return;
        chopTicks = WorkUtil.workTicks(bonfie, CHOP_TICKS);
        WorkUtil.breakIntoInventory(bonfie, currentLog, WorkUtil.AXE);
        logsThisTree++;
        nextLog();
    }

    private double horizontalDistSq(class_2338 pos) {
        double dx = pos.method_10263() + 0.5 - bonfie.method_23317();
        double dz = pos.method_10260() + 0.5 - bonfie.method_23321();
        return dx * dx + dz * dz;
    }

    private void nextLog() {
        currentLog = null;
        while (!treeLogs.isEmpty()) {
            // Pops the highest remaining log and skips any that are no longer logs, for example
            // ones cut by someone else.
            class_2338 pos = treeLogs.remove(treeLogs.size() - 1);
            if (bonfie.method_37908().method_8320(pos).method_26164(class_3481.field_15475)) {
                currentLog = pos;
                chopTicks = WorkUtil.workTicks(bonfie, CHOP_TICKS);
                return;
            }
        }
        // дерево срублено целиком — сажаем саженец и сообщаем владельцу
        if (logsThisTree > 0) {
            plantSapling();
            String line = TREE_DONE_LINES[bonfie.method_6051().method_43048(TREE_DONE_LINES.length)];
            // Only the first line contains %d; the other lines ignore the extra format argument.
            bonfie.speakToOwner(String.format(line, bonfie.countInventoryItems()), 500);
            logsThisTree = 0;
        }
        // ищем следующее дерево; если его нет — жалуемся один раз
        if (!findTree() && !complainedNoTrees) {
            complainedNoTrees = true;
            bonfie.speakToOwner(NOTHING_LINES[bonfie.method_6051().method_43048(NOTHING_LINES.length)], 1200);
        }
    }

    /** Сажает саженец на место нижнего бревна, если под ним земля. */
    private void plantSapling() {
        if (treeBase == null || treeSapling == null) return;
        class_2338 spot = treeBase;
        class_2680 here = bonfie.method_37908().method_8320(spot);
        // место должно быть пустым или заменяемым
        if (!here.method_26215() && !here.method_45474()) return;
        class_2680 below = bonfie.method_37908().method_8320(spot.method_10074());
        // Requires a block in the dirt tag beneath. On any failure treeBase is kept, but the next
        // findTree overwrites it.
        if (!below.method_26164(class_3481.field_29822)) return;
        bonfie.method_37908().method_8501(spot, treeSapling.method_9564());
        treeBase = null;
    }

    /** Ванильный саженец по виду вырубленного ствола. */
    private static class_2248 saplingFor(class_2680 log) {
        // Each pair of log blocks maps to one sapling; any other log falls back to field_10394.
        class_2248 b = log.method_26204();
        if (b == class_2246.field_10037 || b == class_2246.field_10155) return class_2246.field_10217;
        if (b == class_2246.field_10511 || b == class_2246.field_10307) return class_2246.field_10575;
        if (b == class_2246.field_10306 || b == class_2246.field_10303) return class_2246.field_10276;
        if (b == class_2246.field_10533 || b == class_2246.field_9999) return class_2246.field_10385;
        if (b == class_2246.field_10010 || b == class_2246.field_10178) return class_2246.field_10160;
        if (b == class_2246.field_42729 || b == class_2246.field_42733) return class_2246.field_42727;
        return class_2246.field_10394;
    }

    private boolean findTree() {
        class_2338 base = findNearestLog();
        if (base == null) return false;
        // The sapling is chosen from the first log found, which may be any log of the tree, not
        // only its base.
        treeSapling = saplingFor(bonfie.method_37908().method_8320(base));
        collectTree(base);
        // After the height sort, index 0 is the lowest log and the last index the highest.
        treeBase = treeLogs.isEmpty() ? null : treeLogs.get(0);
        currentLog = treeLogs.isEmpty() ? null : treeLogs.remove(treeLogs.size() - 1);
        chopTicks = WorkUtil.workTicks(bonfie, CHOP_TICKS);
        return currentLog != null;
    }

    /** Ближайшее бревно: поиск расширяющимися кольцами с ограниченным числом проверок. */
    private class_2338 findNearestLog() {
        class_2338 self = bonfie.method_24515();
        int checks = 0;
        // Starts at ring 1, so the column the entity stands in is never scanned. The first log hit
        // wins, with each column read upward from 4 below.
        for (int r = 1; r <= SEARCH_RADIUS; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // The check counter is incremented only after this filter, so skipped interior
                    // cells cost nothing from the budget.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;   // только граница кольца
                    for (int dy = -4; dy <= SEARCH_HEIGHT; dy++) {
                        if (++checks > SCAN_BUDGET) return null;
                        class_2338 pos = self.method_10069(dx, dy, dz);
                        if (bonfie.method_37908().method_8320(pos).method_26164(class_3481.field_15475)) {
                            return pos.method_10062();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** 26-связный flood-fill по брёвнам. */
    private void collectTree(class_2338 start) {
        treeLogs.clear();
        Set<class_2338> seen = new HashSet<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        queue.add(start);
        seen.add(start);
        // Stops at MAX_TREE_LOGS entries. Logs still queued at that point are left out and stay
        // standing, where a later scan can find them as a new tree.
        while (!queue.isEmpty() && treeLogs.size() < MAX_TREE_LOGS) {
            class_2338 pos = queue.poll();
            treeLogs.add(pos);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        class_2338 next = pos.method_10069(dx, dy, dz);
                        // Neighbours are marked seen only when they are logs, so a non-log block
                        // may be read several times, while each log is queued once.
                        if (seen.contains(next)) continue;
                        if (bonfie.method_37908().method_8320(next).method_26164(class_3481.field_15475)) {
                            seen.add(next);
                            queue.add(next.method_10062());
                        }
                    }
                }
            }
        }
        // Logs with equal Y keep their breadth-first order.
        treeLogs.sort((a, b) -> Integer.compare(a.method_10264(), b.method_10264()));   // понизу вверх
    }
}
