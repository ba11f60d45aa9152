/*
 * Picks a random living animal that passes isFeedable near the bonfie, walks to it and, once
 * close, feeds it. After feeding, method_6264 refuses to start for 800 of its own calls.
 * method_6264 chooses the target. method_6266 keeps the run going while the target lives, the
 * approach has taken fewer than 300 calls, the target stays within range and the mode check still
 * passes. method_6268 steers toward the target and calls feed when close enough. It then nulls
 * target, which makes the next method_6266 fail, and method_6270 stops navigation.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1428;
import net.minecraft.class_1429;
import net.minecraft.class_1430;
import net.minecraft.class_1472;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * In wander mode, Bonfie picks a random feedable animal nearby, walks up to it
 * and feeds it, then waits a while before doing it again.
 */
public class FeedWildAnimalsGoal extends class_1352 {
    private static final double SEARCH_RADIUS = 12.0D;
    /**
     * Compared with method_5858 in method_6266; 400 is 20 squared, and a target at or beyond it
     * ends the run.
     */
    private static final double LOSE_DISTANCE_SQ = 400.0D;
    /**
     * Reach test in method_6268: 4 is 2 squared, and at or below it the animal is fed instead of
     * approached.
     */
    private static final double FEED_DISTANCE_SQ = 4.0D;
    private static final int REPATH_INTERVAL = 10;
    private static final int APPROACH_TIMEOUT = 300;
    /**
     * Counted down only in method_6264, one per call, so no search is made for 800 of those calls
     * after a feed.
     */
    private static final int FEED_COOLDOWN = 800;

    private static final String[] FEED_LINES = {
        "Кушай на здоровье, малыш! Ты такой милый.",
        "Вот, держи угощение. Не бойся меня.",
        "Ты, наверное, проголодался. Угощайся!",
        "Ешь-ешь, а я тебя поглажу. Хорошенький какой.",
        "Пусть у тебя будет сытный денёк. Держи вкусняшку!"
    };

    private final BonfieEntity bonfie;
    private class_1429 target;
    private int cooldown;
    private int approachTicks;
    private int repathTimer;

    public FeedWildAnimalsGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private static boolean isFeedable(class_1429 entity) {
        return entity instanceof class_1428 || entity instanceof class_1472 || entity instanceof class_1430;
    }

    @Override
    public boolean method_6264() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }

        if (!this.isModeAllowed()) {
            return false;
        }

        List<class_1429> animals = this.bonfie.method_37908().method_8390(
            class_1429.class,
            this.bonfie.method_5829().method_1014(SEARCH_RADIUS),
            candidate -> candidate.method_5805() && isFeedable(candidate)
        );

        if (animals.isEmpty()) {
            return false;
        }

        // method_43048(size) gives an index from 0 to size-1; with 3 animals found, index 0, 1 or
        // 2 picks the target. The list is non-empty here, so the bound is at least 1.
        this.target = animals.get(this.bonfie.method_6051().method_43048(animals.size()));
        return true;
    }

    @Override
    public boolean method_6266() {
        return this.target != null
            && this.target.method_5805()
            && this.approachTicks < APPROACH_TIMEOUT
            && this.bonfie.method_5858(this.target) < LOSE_DISTANCE_SQ
            && this.isModeAllowed();
    }

    private boolean isModeAllowed() {
        // Any of these three states blocks the goal. So does a non-null method_5968, and only
        // WANDER mode lets it run.
        if (this.bonfie.isLyingInBed() || this.bonfie.method_24345() || this.bonfie.isDancing()) {
            return false;
        }

        if (this.bonfie.method_5968() != null) {
            return false;
        }

        return this.bonfie.getMode() == BonfieMode.WANDER;
    }

    @Override
    public void method_6269() {
        // approachTicks restarts per run, so the 300 limit counts from this start. repathTimer at
        // 0 makes the first out-of-reach method_6268 call path at once, because --0 gives -1.
        this.approachTicks = 0;
        this.repathTimer = 0;
    }

    @Override
    public void method_6270() {
        this.target = null;
        this.bonfie.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (this.target == null) {
            return;
        }

        this.approachTicks++;
        this.bonfie.method_5988().method_35111(this.target);

        if (this.bonfie.method_5858(this.target) > FEED_DISTANCE_SQ) {
            // Paths again only every 10 out-of-reach calls: after setting 10, the next 9 calls
            // decrement to 9..1 and skip, and the 10th reaches 0 and repaths.
            if (--this.repathTimer <= 0) {
                this.repathTimer = REPATH_INTERVAL;
                this.bonfie.method_5942().method_6335(this.target, 0.9D);
            }
            return;
        }

        this.feed();
        // Cooldown is set here rather than in feed. Nulling target makes method_6266 fail on its
        // next check, ending the run.
        this.cooldown = FEED_COOLDOWN;
        this.target = null;
    }

    private void feed() {
        this.bonfie.method_5942().method_6340();
        this.bonfie.requestAction("feed_pet");

        if (this.target.method_6032() < this.target.method_6063()) {
            this.target.method_6025(2.0F);
        }

        // Particles are sent only when the world is a class_3218; the action request, the
        // method_6025 call and the spoken line happen either way.
        if (this.bonfie.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11201, this.target.method_23317(), this.target.method_23323(0.8D),
                this.target.method_23321(), 4, 0.25D, 0.25D, 0.25D, 0.02D);
        }

        this.bonfie.speakToOwner(FEED_LINES[this.bonfie.method_6051().method_43048(FEED_LINES.length)], 800);
    }
}
