/*
 * Digs a tunnel three blocks high and three wide from Bonfie's block position while she is in
 * GATHER mode with the MINE task, method_5968 is null and she is not in bed. method_6269 stores
 * the origin, scores the blocks ahead to choose a direction and fills the face with the next
 * slice. Each method_6268 call then takes a block from the face, walks into reach, waits out
 * mineTicks and breaks it into her inventory. An emptied face advances depth; past MAX_DEPTH,
 * after an approach timeout or on liquid, turnAside starts a new branch from where she stands.
 * method_6270 clears this state and sets the cooldown that method_6264 counts down.
 */
package ru.ixlenia.entity.ai;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/** Stoneworking gatherer: cut a tunnel, collect the mined blocks and flag ore with a message. */
public class MineTunnelGoal extends class_1352 {

    private static final double REACH_SQ = 16.0;
    /**
     * Out-of-reach ticks allowed before turning aside. approachTicks resets only when a block is
     * in reach or a new branch starts, not when a new block is picked.
     */
    private static final int APPROACH_TIMEOUT = 240;
    private static final int RESTART_COOLDOWN = 40;
    private static final int MAX_DEPTH = 48;
    private static final int MINE_TICKS = 9;

    private static final String[] START_LINES = {
            "Так, беру кирку. Будет тоннель — ровный, как по линейке!",
            "Пошла копать. Обещаю не встретить криперов.",
            "Шахта — это моя стихия. Начинаем!"
    };
    private static final String[] STONE_LINES = {
            "Копаю дальше. Уже %d предметов в сумке.",
            "Пока только булыжник, но и он в хозяйстве пригодится.",
            "Порода мягкая, идёт легко."
    };

    private final BonfieEntity bonfie;
    /**
     * Pending positions of the current slice. pickFromFace removes from the end, so positions
     * appended last are dug first.
     */
    private final List<class_2338> face = new ArrayList<>();

    private class_2338 origin;
    private class_2350 digDirection;
    /**
     * Slices already cleared from origin along digDirection; the face is built at offset depth +
     * 1, while walkToWorkSpot aims at offset depth.
     */
    private int depth;

    private class_2338 currentBlock;
    /**
     * Remaining in-reach ticks before currentBlock breaks, set by WorkUtil.workTicks when the
     * block is picked.
     */
    private int mineTicks;
    private int approachTicks;
    /**
     * Set to RESTART_COOLDOWN by method_6270. method_6264 burns one per active call, so 40
     * rejected checks pass before a restart.
     */
    private int cooldown;
    private int minedBlocks;

    public MineTunnelGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!isActive()) {
            return false;
        }
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        return isActive() && digDirection != null;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.GATHER
                && bonfie.getGatherTask() == BonfieGatherTask.MINE;
    }

    @Override
    public void method_6269() {
        origin = bonfie.method_24515();
        digDirection = chooseBestDirection(origin, class_2350.method_10150(bonfie.method_36454()));
        depth = 0;
        minedBlocks = 0;
        approachTicks = 0;
        currentBlock = null;
        face.clear();
        // Runs after origin and depth are reset, because buildFace reads both.
        buildFace();
        bonfie.speakToOwner(START_LINES[bonfie.method_6051().method_43048(START_LINES.length)], 600);
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        face.clear();
        currentBlock = null;
        digDirection = null;
        origin = null;
        cooldown = RESTART_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (digDirection == null || origin == null) {
            return;
        }

        // An exhausted face moves the dig one slice deeper. A liquid turn into a new direction
        // leaves that branch's first slice in the face to be dug; a turn that keeps the direction
        // steps past the liquid's slice.
        class_2350 dir = digDirection;
        // dir snapshots digDirection because pickFromFace may call turnAside, which replaces the
        // direction and rebuilds the face at depth 0.
        if (currentBlock == null && !pickFromFace()) {
            if (face.isEmpty() || digDirection == dir) advance();
            return;
        }

        class_2680 state = bonfie.method_37908().method_8320(currentBlock);
        // A position that now passes method_26215 is dropped, and the next block is picked on the
        // following call.
        if (state.method_26215()) {
            currentBlock = null;
            return;
        }

        bonfie.method_5988().method_20248(currentBlock.method_10263() + 0.5, currentBlock.method_10264() + 0.5,
                currentBlock.method_10260() + 0.5);
        // Measured from the block's center against REACH_SQ; beyond it, Bonfie stops the work
        // animation and keeps walking to the current work spot.
        if (bonfie.method_5649(currentBlock.method_10263() + 0.5, currentBlock.method_10264() + 0.5,
                currentBlock.method_10260() + 0.5) > REACH_SQ) {
            bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            if (++approachTicks > APPROACH_TIMEOUT) {
                turnAside("Тут не подобраться. Сверну и пойду другой веткой.");
                return;
            }
            walkToWorkSpot();
            return;
        }
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        bonfie.setWorkAnim(BonfieEntity.WORK_MINE);

        // mineTicks only decreases on in-reach calls, and the block breaks on the call that brings
        // it to zero: for example, after 9 such calls if workTicks returned 9.
        if (--mineTicks > 0) {
            return;
        }

        String oreName = isOre(state) ? state.method_26204().method_9518().getString() : null;
        WorkUtil.breakIntoInventory(bonfie, currentBlock, WorkUtil.PICKAXE);
        currentBlock = null;
        minedBlocks++;

        if (oreName != null) {
            bonfie.speakToOwner("Смотри, что я нашла — " + oreName + "! Забираю, потом отдам.", 400);
        } else if (minedBlocks % 30 == 0) {
            bonfie.speakToOwner(
                    String.format(STONE_LINES[bonfie.method_6051().method_43048(STONE_LINES.length)],
                            bonfie.countInventoryItems()), 800);
        }
    }

    private void advance() {
        // depth is incremented first, so the 49th slice (depth > 48) is never built and the branch
        // turns aside instead.
        depth++;
        if (depth > MAX_DEPTH) {
            turnAside("Этот тоннель уже длинный. Сворачиваю и копаю новую ветку.");
            return;
        }
        buildFace();
        walkToWorkSpot();
    }

    private void turnAside(String line) {
        // The new branch starts at Bonfie's current block and prefers method_10170 of the old
        // direction; depth 0 puts the next face one step ahead of her.
        origin = bonfie.method_24515();
        digDirection = chooseBestDirection(origin, digDirection.method_10170());
        depth = 0;
        approachTicks = 0;
        currentBlock = null;
        buildFace();
        bonfie.speakToOwner(line, 600);
    }

    /** Picks the horizontal direction with the most solid rock ahead (ore counts extra); ties keep the preferred one. */
    private class_2350 chooseBestDirection(class_2338 base, class_2350 preferred) {
        class_2350 best = preferred;
        int bestScore = countSolidAhead(base, preferred);
        // The preferred direction is scored first and the others must beat it strictly, so with
        // scores of 6 and 6 the preferred one stays.
        for (class_2350 d : class_2350.class_2353.field_11062) {
            if (d == preferred) {
                continue;
            }
            int score = countSolidAhead(base, d);
            if (score > bestScore) {
                bestScore = score;
                best = d;
            }
        }
        return best;
    }

    /**
     * Scores the three slices 1 to 3 steps ahead, 27 positions in all. Air, field_10164,
     * field_10382 and negative method_26214 score nothing, ore scores 4 and any other block scores
     * 1, so 20 stone and 2 ore give 28.
     */
    private int countSolidAhead(class_2338 base, class_2350 dir) {
        class_2350 side = dir.method_10170();
        int count = 0;
        for (int step = 1; step <= 3; step++) {
            class_2338 ahead = base.method_10079(dir, step);
            for (int dy = 0; dy <= 2; dy++) {
                for (int ds = -1; ds <= 1; ds++) {
                    class_2338 p = ahead.method_10086(dy).method_10079(side, ds);
                    class_2680 st = bonfie.method_37908().method_8320(p);
                    if (st.method_26215() || st.method_27852(class_2246.field_10164) || st.method_27852(class_2246.field_10382)
                            || st.method_26214(bonfie.method_37908(), ahead) < 0) {
                        continue;
                    }
                    count += isOre(st) ? 4 : 1;
                }
            }
        }
        return count;
    }

    private void walkToWorkSpot() {
        class_2338 spot = origin.method_10079(digDirection, depth);
        // A new path is issued only while method_6357 returns true; repeated calls leave
        // navigation alone otherwise.
        if (bonfie.method_5942().method_6357()) {
            bonfie.method_5942().method_6337(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 0.9);
        }
    }

    /** Pops the next diggable block off the working face (ores first). */
    private boolean pickFromFace() {
        while (!face.isEmpty()) {
            class_2338 candidate = face.remove(face.size() - 1);
            class_2680 state = bonfie.method_37908().method_8320(candidate);
            if (state.method_26215()) {
                continue;
            }
            // Either liquid block abandons the whole face and turns aside. False is returned even
            // though turnAside has rebuilt the face, and method_6268 compares its saved direction
            // to decide whether to advance.
            if (state.method_27852(class_2246.field_10164) || state.method_27852(class_2246.field_10382)) {
                face.clear();
                turnAside("Тут за стеной жидкость... я туда не полезу, пойду в другую сторону.");
                return false;
            }
            // Blocks with negative method_26214 are skipped like air rather than stopping the dig.
            if (state.method_26214(bonfie.method_37908(), candidate) < 0) {
                continue;
            }
            currentBlock = candidate;
            mineTicks = WorkUtil.workTicks(bonfie, MINE_TICKS);
            return true;
        }
        return false;
    }

    /**
     * The slice is three high from origin's level and three wide along method_10170 of the
     * direction. Ores go to a separate list that is appended after the rest.
     */
    private void buildFace() {
        face.clear();
        if (digDirection == null || origin == null) {
            return;
        }
        class_2338 ahead = origin.method_10079(digDirection, depth + 1);
        class_2350 side = digDirection.method_10170();
        List<class_2338> ores = new ArrayList<>();
        for (int dy = 0; dy <= 2; dy++) {
            for (int ds = -1; ds <= 1; ds++) {
                class_2338 p = ahead.method_10086(dy).method_10079(side, ds);
                if (isOre(bonfie.method_37908().method_8320(p))) {
                    ores.add(p);
                } else {
                    face.add(p);
                }
            }
        }
        // Ores in the ring around the slice (floor, side walls and roof) are mined as well.
        for (int dy = -1; dy <= 3; dy++) {
            for (int ds = -2; ds <= 2; ds++) {
                // Keeps the border of the 5×5 area spanning dy -1 to 3 and ds -2 to 2: 25
                // positions minus the 9 slice positions leaves 16, and only ores there are added.
                if (dy < 0 || dy > 2 || ds < -1 || ds > 1) {
                    class_2338 p = ahead.method_10086(dy).method_10079(side, ds);
                    if (isOre(bonfie.method_37908().method_8320(p))) {
                        ores.add(p);
                    }
                }
            }
        }
        face.addAll(ores); // popped from the end — ore first
    }

    /**
     * Matches any of the eight listed class_3481 tags; used for face order, direction scoring and
     * the ore message.
     */
    private boolean isOre(class_2680 state) {
        return state.method_26164(class_3481.field_29193)
                || state.method_26164(class_3481.field_28988)
                || state.method_26164(class_3481.field_23062)
                || state.method_26164(class_3481.field_28989)
                || state.method_26164(class_3481.field_28990)
                || state.method_26164(class_3481.field_28991)
                || state.method_26164(class_3481.field_29195)
                || state.method_26164(class_3481.field_29194);
    }
}
