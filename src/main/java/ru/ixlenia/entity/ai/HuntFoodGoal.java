/*
 * Picks prey for Bonfie while she gathers with the HUNT task. method_6264 passes only on every
 * SCAN_INTERVAL-th active call, and only when method_5968 is null. Because method_6266 returns
 * false, each pass runs method_6269 once. That call scans nearby for four animal classes, hands
 * the closest one to method_5980 and speaks a line, or calls clearWorkState when none are found.
 * The goal registers an empty flag set.
 */
package ru.ixlenia.entity.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1428;
import net.minecraft.class_1429;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_238;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/** Raw food source: chase and kill passive animals nearby. */
public class HuntFoodGoal extends class_1352 {

    private static final double SEARCH_RADIUS = 70.0;
    private static final int SCAN_INTERVAL = 30;
    private static final String[] HUNT_LINES = {
            "Вижу добычу. Сегодня будем сыты!",
            "Иду за мясом. Ужин сам себя не поймает.",
            "Прости, зверушка... но нам нужно есть."
    };

    private final BonfieEntity bonfie;
    /**
     * Starts at zero, so the first active check decrements it to -1 and scans at once.
     */
    private int scanTimer;

    public HuntFoodGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        if (!isActive()) {
            return false;
        }
        // Only active calls count down: after a reset to 30, the calls that bring it to 29 down to
        // 1 fail and the 30th proceeds.
        if (--scanTimer > 0) {
            return false;
        }
        scanTimer = SCAN_INTERVAL;
        return bonfie.method_5968() == null;
    }

    @Override
    public boolean method_6266() {
        return false;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.getMode() == BonfieMode.GATHER
                && bonfie.getGatherTask() == BonfieGatherTask.HUNT;
    }

    @Override
    public void method_6269() {
        class_238 box = bonfie.method_5829().method_1009(SEARCH_RADIUS, 24.0, SEARCH_RADIUS);
        // Candidates must pass method_5805, fail method_6109 and be one of the four listed animal
        // classes.
        List<class_1429> prey = bonfie.method_37908().method_8390(class_1429.class, box,
                e -> e.method_5805() && !e.method_6109()
                        && (e instanceof class_1430 || e instanceof class_1452 || e instanceof class_1428
                        || e instanceof class_1472));
        if (prey.isEmpty()) {
            // With no candidates, no target is set and clearWorkState is called instead.
            bonfie.speakToOwner("Никакой живности вокруг — охотиться не на кого.", 1800);
            bonfie.clearWorkState();
            return;
        }

        // The closest candidate is the one with the smallest method_5858 measured from Bonfie.
        class_1309 closest = prey.stream()
                .min(Comparator.comparingDouble(bonfie::method_5858))
                .orElse(null);
        if (closest == null) {
            return;
        }

        bonfie.method_5980(closest);
        bonfie.speakToOwner(HUNT_LINES[bonfie.method_6051().method_43048(HUNT_LINES.length)], 600);
    }
}
