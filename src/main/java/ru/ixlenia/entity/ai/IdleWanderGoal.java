/*
 * Runs a per-tick idle routine for a BonfieEntity while isIdleAllowed holds. method_6268 first
 * counts down every cooldown field, then walks a fixed priority list: an ongoing bookshelf or
 * flower study, leaning, jukebox dancing, ear twitches, reactions to nearby players, a running
 * animation, then new activities such as cake, campfire, stargazing, berries, bookshelf, flower,
 * dress, snack, leaning, and finally a random idle action or a random walk around the home
 * position. Multi-step activities keep their target, deadline and study counters in fields so
 * later calls resume them. method_6270 drops leaning, the held prop and the berry, bookshelf and
 * flower targets.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2272;
import net.minecraft.class_2338;
import net.minecraft.class_2354;
import net.minecraft.class_2387;
import net.minecraft.class_2389;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3830;
import net.minecraft.class_3922;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * При отсутствии цели — случайная прогулка по радиусу дома + случайные idle-анимации.
 */
public class IdleWanderGoal extends class_1352 {

    /**
     * Each call of pickIdleAction picks from this list with equal chance.
     */
    private static final List<String> IDLE_ACTIONS = List.of(
            "look_around",
            "think_pose",
            "nod_smile",
            "head_tilt_left",
            "head_tilt_right",
            "stretch",
            "fix_hair",
            "examine_ground");

    /**
     * startNewDanceStyle re-rolls until it differs from currentDance, so with three styles the
     * same dance never plays twice in a row.
     */
    private static final String[] DANCE_STYLES = { "dance", "dance2", "dance3" };

    /**
     * trySnack says one line from DRINK_LINES or from EAT_LINES, chosen with equal chance, to the
     * owner with the value 1200.
     */
    private static final String[] DRINK_LINES = {
            "Глоток зелья не помешает.",
            "М-м, освежает.",
            "За наше здоровье!"
    };
    private static final String[] EAT_LINES = {
            "Перекушу немножко.",
            "Ням-ням... вкусно.",
            "Надо подкрепиться на прогулке."
    };
    /**
     * Said once after a harvest in tickBerryApproach.
     */
    private static final String[] BERRY_LINES = {
            "Сладкие ягодки! Обожаю их.",
            "Соберу немного ягод — вкуснятина.",
            "Ой, спелые! Возьму с собой, потом угощу тебя."
    };
    /**
     * One line is said when a bookshelf study starts, not on every tilt.
     */
    private static final String[] BOOK_LINES = {
            "Так, где же она... я точно помню, что видела её на этой полке.",
            "Мне бы найти одну книжку... название вертится на языке, а вспомнить не могу.",
            "Ищу что-нибудь почитать. Посоветуешь?",
            "Может, разобрать их все по порядку? Тут же полный хаос!",
            "Я бы расставила их по цвету корешков. Или по алфавиту. Или... ой, не могу решить.",
            "Надо бы навести тут порядок, но так жалко трогать — вдруг ты сам так разложил?",
            "Ой, сколько пыли... их что, сто лет никто не открывал?",
            "Пыльные какие. Дунешь — и целое облако, апчхи!",
            "Бедные книжки, совсем запылились. Их бы протереть.",
            "Интересно, что в этой? Картинки хотя бы есть?"
    };
    /**
     * One line is said when a flower study starts, together with triggerFlirtFace(50).
     */
    private static final String[] FLOWER_LINES = {
            "Какой красивый... понюхаю-ка.",
            "М-м-м, как пахнет! Сладко-сладко.",
            "Смотри, какой яркий! Мне нравится этот цвет.",
            "Аромат такой нежный... я бы тут весь день просидела.",
            "Он такой хрупкий. Не буду срывать, пусть растёт.",
            "Цветочек, ты чудесный. Почти как мой хозяин.",
            "Апчхи! Ой... кажется, я слишком глубоко вдохнула.",
            "Люблю такие. Они будто улыбаются солнышку."
    };

    /**
     * isJukeboxPlayingNearby rounds this up to an integer half-width: 8.0 gives r = 8, a 17 x 5 x
     * 17 box of 1445 positions because the y range is only ±2.
     */
    private static final double JUKEBOX_RADIUS = 8.0;

    private final BonfieEntity bonfie;
    /**
     * Calls to wait before the next random idle action or walk. It only counts down once every
     * higher-priority step has passed, so a busy entity keeps its remaining wait.
     */
    private int cooldown;
    /**
     * While positive, no new activity starts. When it reaches exactly zero, method_6268 also
     * clears a held prop left by a drink.
     */
    private int actionTimer;
    private int greetCooldown;
    private int thinkCooldown;
    private int leanCooldown;
    private int earTwitchCooldown;
    private int envObserveCooldown;
    private int cakeCooldown;
    private int snackCooldown;

    private int berryCooldown;
    /**
     * Non-null while a berry approach is running. berryApproachDeadline counts down once per call
     * that reaches the pending-berry step.
     */
    private class_2338 berryTarget;
    private int berryApproachDeadline;

    /**
     * Non-null while a bookshelf visit runs; tickBookshelf then takes over each call.
     * bookshelfStudyTicks stays 0 during the approach and is positive during the study phase.
     */
    private class_2338 bookshelfTarget;
    private int bookshelfDeadline;
    private int bookshelfStudyTicks;
    private int bookTiltTimer;
    /**
     * Flipped after every tilt, so the head tilts alternate left and right during a study.
     */
    private boolean bookTiltLeft;
    private int bookshelfCooldown;

    /**
     * Works like bookshelfTarget: tickFlower takes over while non-null, and flowerStudyTicks 0
     * means the entity is still approaching.
     */
    private class_2338 flowerTarget;
    private int flowerDeadline;
    private int flowerStudyTicks;
    private int flowerCooldown;

    private int dressCooldown;
    /**
     * Own flag of this routine, set by the jukebox check. It is separate from bonfie.isDancing(),
     * which isIdleAllowed tests.
     */
    private boolean dancing;
    private int danceCheckTimer;
    /**
     * Calls left in the current dance style. A new style is picked when it runs out.
     */
    private int danceSegment;
    private String currentDance = "";

    /**
     * Positive while leaning. method_6268 counts it down and calls stopLeaning when it reaches
     * zero.
     */
    private int leanTicksLeft;
    /**
     * Set whenever setHeldVisual(HELD_POTION) is called, so the prop is reset to HELD_NONE once,
     * either when actionTimer ends or in method_6270.
     */
    private boolean heldPropActive;
    /**
     * Block chosen by tryStartLean that the entity is walking toward. leanApproachDeadline gives
     * up after 200 calls that reach the lean step.
     */
    private class_2338 leanTargetBlock;
    private int leanApproachDeadline;

    /**
     * Lean length is LEAN_MIN_TICKS plus method_43048(120). A draw of 40, for example, gives 120
     * ticks.
     */
    private static final int LEAN_MIN_TICKS = 80;
    private static final int LEAN_MAX_TICKS = 200;

    public IdleWanderGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        // Two flags of class_1352.class_4134 are passed to method_6265 once, at construction.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // method_6264 and method_6266 share one test, so the routine stops on the same conditions
        // under which it may start.
        return isIdleAllowed();
    }

    @Override
    public boolean method_6266() {
        return isIdleAllowed();
    }

    /**
     * Allowed only in WANDER mode with no method_5968() value and none of bed lying, method_6172,
     * method_24345 or isDancing true. Any one of these ends the routine, which triggers
     * method_6270's cleanup.
     */
    private boolean isIdleAllowed() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_6172()
                && !bonfie.method_24345()
                && !bonfie.isDancing()
                && this.bonfie.method_5968() == null
                && this.bonfie.getMode() == BonfieMode.WANDER;
    }

    /**
     * The 60-call cooldown delays the first idle action. A danceCheckTimer of 0 makes the first
     * tick scan for a jukebox at once. leanTicksLeft is zeroed without stopLeaning, which
     * method_6270 handles when leaving.
     */
    @Override
    public void method_6269() {
        this.cooldown = 60;
        this.dancing = false;
        this.danceCheckTimer = 0;
        this.leanTicksLeft = 0;
    }

    @Override
    public void method_6270() {
        // Leaning and the held prop are undone here because their own countdowns in method_6268
        // stop running once the routine ends.
        if (leanTicksLeft > 0) {
            bonfie.stopLeaning();
            leanTicksLeft = 0;
        }
        if (heldPropActive) {
            bonfie.setHeldVisual(BonfieEntity.HELD_NONE);
            heldPropActive = false;
        }
        berryTarget = null;
        bookshelfTarget = null;
        flowerTarget = null;
    }

    @Override
    public void method_6268() {
        // Every cooldown is decremented before any early return, so cooldowns keep running while a
        // study, lean or dance occupies the entity. Only cooldown and actionTimer are counted
        // later, inside their own gates.
        if (greetCooldown > 0) {
            greetCooldown--;
        }
        if (thinkCooldown > 0) {
            thinkCooldown--;
        }
        if (leanCooldown > 0) {
            leanCooldown--;
        }
        if (earTwitchCooldown > 0) {
            earTwitchCooldown--;
        }
        if (envObserveCooldown > 0) {
            envObserveCooldown--;
        }
        if (cakeCooldown > 0) {
            cakeCooldown--;
        }
        if (snackCooldown > 0) {
            snackCooldown--;
        }
        if (berryCooldown > 0) {
            berryCooldown--;
        }
        if (bookshelfCooldown > 0) {
            bookshelfCooldown--;
        }
        if (flowerCooldown > 0) {
            flowerCooldown--;
        }
        if (dressCooldown > 0) {
            dressCooldown--;
        }

        // Bookshelf and flower studies come before leaning and the jukebox check, so music does
        // not interrupt a study already under way.
        if (bookshelfTarget != null) {
            tickBookshelf();
            return;
        }
        if (flowerTarget != null) {
            tickFlower();
            return;
        }

        if (leanTicksLeft > 0) {
            leanTicksLeft--;
            // method_6340 is called on every lean tick, not just once, while the lean lasts.
            this.bonfie.method_5942().method_6340();
            if (leanTicksLeft <= 0) {
                bonfie.stopLeaning();
            }
            return;
        }

        // The jukebox scan covers 1445 positions, so it runs only every 20 calls. Dancing starts
        // or stops at most once per check, and stopping plays nod_smile.
        if (--danceCheckTimer <= 0) {
            danceCheckTimer = 20;
            boolean jukeboxPlaying = isJukeboxPlayingNearby();
            if (jukeboxPlaying && !dancing) {
                dancing = true;
                this.bonfie.method_5942().method_6340();
                startNewDanceStyle();
            } else if (!jukeboxPlaying && dancing) {
                dancing = false;
                bonfie.requestAction("nod_smile");
            }
        }

        if (dancing) {
            this.bonfie.method_5942().method_6340();
            // Each style lasts danceSegment calls, 120 to 209, before startNewDanceStyle picks a
            // different one.
            if (--danceSegment <= 0) {
                startNewDanceStyle();
            }
            return;
        }

        // Off cooldown, a twitch has a 1 in 300 chance per call. A roll of 0–3 twitches the right
        // ear, 4–7 the left, and 8–9 both. The cooldown becomes 400 to 799. No return follows, so
        // the rest of the tick still runs.
        if (earTwitchCooldown <= 0 && this.bonfie.method_6051().method_43048(300) == 0) {
            int roll = this.bonfie.method_6051().method_43048(10);
            String earAnim = roll < 4 ? "ear_twitch_right" : roll < 8 ? "ear_twitch_left" : "ear_twitch_both";
            bonfie.requestAction(earAnim);
            earTwitchCooldown = 400 + this.bonfie.method_6051().method_43048(400);
        }

        // Players are searched in the entity's bounding box grown by 6 in each direction, leaving
        // out any for which method_7325 is true. Only the first player in the list is looked at.
        List<class_1657> nearby = this.bonfie.method_37908().method_8390(
                class_1657.class,
                this.bonfie.method_5829().method_1014(6.0),
                p -> !p.method_7325());
        if (!nearby.isEmpty()) {
            this.bonfie.method_5988().method_35111(nearby.get(0));

            // think_pose has a 1 in 4 chance and also sets actionTimer 60. A greeting needs only
            // greetCooldown and actionTimer, and it sets no actionTimer.
            if (thinkCooldown <= 0 && actionTimer <= 0 && this.bonfie.method_6051().method_43048(4) == 0) {
                bonfie.requestAction("think_pose");
                thinkCooldown = 600;
                actionTimer = 60;
                return;
            }
            if (greetCooldown <= 0 && actionTimer <= 0) {
                String[] greetings = { "wave", "wink", "blow_kiss" };
                bonfie.requestAction(greetings[this.bonfie.method_6051().method_43048(greetings.length)]);
                greetCooldown = 300;
                return;
            }
        }

        if (actionTimer > 0) {
            // The pre-decrement runs the prop reset exactly once, on the call that takes
            // actionTimer from 1 to 0.
            if (--actionTimer == 0 && heldPropActive) {
                bonfie.setHeldVisual(BonfieEntity.HELD_NONE);
                heldPropActive = false;
            }
            return;
        }

        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // tryEatCakeOnTable also returns true when it only started a walk; the 4800-tick
        // cooldown begins with the bite, once the entity is within range.
        if (cakeCooldown <= 0 && tryEatCakeOnTable()) {
            return;
        }

        // Warm hands and stargaze share envObserveCooldown. Warm hands is tried first; an
        // approach leaves the cooldown at 0 and warming the hands starts the 3600 ticks.
        if (envObserveCooldown <= 0 && tryWarmHandsNearFire()) {
            return;
        }
        // The caller sets the 6000-tick cooldown, because tryStargaze leaves envObserveCooldown
        // unchanged.
        if (envObserveCooldown <= 0 && tryStargaze()) {
            envObserveCooldown = 6000;
            return;
        }

        // A pending berry approach returns every call. A timeout sets a short 400 cooldown. A
        // finished harvest, or a lost bush, sets 1200 to 2399.
        if (berryTarget != null) {
            if (--berryApproachDeadline <= 0) {
                berryTarget = null;
                berryCooldown = 400;
            } else if (tickBerryApproach()) {
                berryTarget = null;
                berryCooldown = 1200 + this.bonfie.method_6051().method_43048(1200);
            }
            return;
        }
        // tryStartBerries returns tickBerryApproach's result, so while the entity is still walking
        // it returns false and this same call goes on to the bookshelf and flower searches.
        if (berryCooldown <= 0 && tryStartBerries()) {
            return;
        }

        if (bookshelfCooldown <= 0 && tryStartBookshelf()) {
            return;
        }
        if (flowerCooldown <= 0 && tryStartFlower()) {
            return;
        }

        // fix_dress has a 1 in 4 chance. actionTimer 52 blocks other activities during the
        // animation, and the next attempt waits 2400 to 4799 calls.
        if (dressCooldown <= 0 && this.bonfie.method_6051().method_43048(4) == 0) {
            bonfie.requestAction("fix_dress");
            actionTimer = 52;
            dressCooldown = 2400 + this.bonfie.method_6051().method_43048(2400);
            return;
        }

        // trySnack always returns true, so only the 1 in 3 roll and snackCooldown decide whether a
        // snack happens.
        if (snackCooldown <= 0 && this.bonfie.method_6051().method_43048(3) == 0 && trySnack()) {
            snackCooldown = 1200 + this.bonfie.method_6051().method_43048(1200);
            return;
        }

        // When the deadline expires, the target is dropped and the same call falls through to
        // tryStartLean. An approach still in progress returns without trying anything further.
        if (leanTargetBlock != null) {
            if (--leanApproachDeadline <= 0) {
                leanTargetBlock = null;
            } else if (tryFinishLeanApproach()) {
                leanCooldown = 2400;
                leanTargetBlock = null;
                return;
            } else {
                return;
            }
        }

        // A 1 in 2 roll. When no leanable block is found, leanCooldown is not set, so the search
        // is retried on later calls.
        if (leanCooldown <= 0 && this.bonfie.method_6051().method_43048(2) == 0 && tryStartLean()) {
            return;
        }

        // A new idle action or walk begins only when method_6357() is true. method_43056 splits
        // evenly between an idle animation and a walk, and either choice sets cooldown to 140–339.
        if (this.bonfie.method_5942().method_6357()) {
            if (this.bonfie.method_6051().method_43056()) {
                String action = pickIdleAction();
                if (action != null) {
                    bonfie.requestAction(action);
                    if (action.equals("drink")) {
                        bonfie.setHeldVisual(BonfieEntity.HELD_POTION);
                        heldPropActive = true;
                    }
                    actionTimer = 60;
                }
            } else {
                class_2338 center = this.bonfie.getHomePos().orElse(this.bonfie.method_24515());
                int radius = this.bonfie.getWanderRadius();
                // method_43048(radius * 2) - radius gives offsets from -radius to radius - 1. With
                // radius 10, for example, dx lies in -10..9. The walk target keeps the center's y.
                int dx = this.bonfie.method_6051().method_43048(radius * 2) - radius;
                int dz = this.bonfie.method_6051().method_43048(radius * 2) - radius;
                class_243 target = class_243.method_24955(center.method_10069(dx, 0, dz));
                this.bonfie.method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, 0.8);
            }
            cooldown = 140 + this.bonfie.method_6051().method_43048(200);
        }
    }

    private String pickIdleAction() {
        return IDLE_ACTIONS.get(this.bonfie.method_6051().method_43048(IDLE_ACTIONS.size()));
    }

    /**
     * The loop condition also checks the array length, so a single-style array cannot loop
     * forever. With three styles, the segment is 120 + method_43048(90) calls.
     */
    private void startNewDanceStyle() {
        String style;
        do {
            style = DANCE_STYLES[this.bonfie.method_6051().method_43048(DANCE_STYLES.length)];
        } while (style.equals(currentDance) && DANCE_STYLES.length > 1);
        currentDance = style;
        bonfie.requestAction(style);
        danceSegment = 120 + this.bonfie.method_6051().method_43048(90);
    }

    /**
     * Either branch sets actionTimer 50. The potion prop shown for drinking is cleared by
     * method_6268 when that timer reaches zero.
     */
    private boolean trySnack() {
        if (this.bonfie.method_6051().method_43056()) {
            bonfie.requestAction("drink");
            bonfie.setHeldVisual(BonfieEntity.HELD_POTION);
            heldPropActive = true;
            bonfie.speakToOwner(DRINK_LINES[this.bonfie.method_6051().method_43048(DRINK_LINES.length)], 1200);
        } else {
            bonfie.requestAction("eat");
            bonfie.speakToOwner(EAT_LINES[this.bonfie.method_6051().method_43048(EAT_LINES.length)], 1200);
        }
        actionTimer = 50;
        return true;
    }

    /**
     * Scans 17 x 7 x 17 = 2023 positions and keeps the ripe bush with the smallest squared
     * distance; on a tie the first found wins. After the first tickBerryApproach, berryTarget
     * stays set even if the harvest already finished. The next pending-berry step then finds the
     * bush reset to age 1, clears the target and sets the long cooldown.
     */
    private boolean tryStartBerries() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_2338 p : class_2338.method_10097(self.method_10069(-8, -3, -8), self.method_10069(8, 3, 8))) {
            if (!isRipeBush(p)) {
                continue;
            }
            double d = self.method_10262(p);
            if (d < bestDist) {
                bestDist = d;
                best = p.method_10062();
            }
        }
        if (best == null) {
            berryCooldown = 300;
            return false;
        }
        berryTarget = best;
        berryApproachDeadline = 300;
        return tickBerryApproach();
    }

    /**
     * Ripe means a class_3830 block whose field_17000 value is at least 2. tickBerryApproach
     * relies on this check to fail once a harvest sets that value back to 1.
     */
    private boolean isRipeBush(class_2338 pos) {
        class_2680 state = this.bonfie.method_37908().method_8320(pos);
        return state.method_26204() instanceof class_3830
                && state.method_11654(class_3830.field_17000) >= 2;
    }

    /** @return true когда обработка завершена (или цель потеряна) */
    private boolean tickBerryApproach() {
        if (!isRipeBush(berryTarget)) {
            return true;
        }
        // Squared distance between block positions: a side neighbour gives 1 and a diagonal gives
        // 2, both within 2.5, while two blocks straight ahead gives 4 and keeps the entity
        // walking.
        double distSq = this.bonfie.method_24515().method_10262(berryTarget);
        if (distSq > 2.5) {
            // method_6337 is issued only when method_6357() is true, so a walk already under way
            // is not restarted every tick.
            if (this.bonfie.method_5942().method_6357()) {
                class_2338 stand = findStandSpot(berryTarget);
                if (stand == null) {
                    return true;
                }
                this.bonfie.method_5942().method_6337(stand.method_10263() + 0.5, stand.method_10264(), stand.method_10260() + 0.5, 0.7);
            }
            this.bonfie.method_5988().method_20248(berryTarget.method_10263() + 0.5, berryTarget.method_10264() + 0.5, berryTarget.method_10260() + 0.5);
            return false;
        }
        this.bonfie.method_5942().method_6340();
        this.bonfie.method_5988().method_20248(berryTarget.method_10263() + 0.5, berryTarget.method_10264() + 0.5, berryTarget.method_10260() + 0.5);
        bonfie.requestAction("examine_ground");
        if (this.bonfie.method_37908() instanceof class_3218 sw) {
            class_2680 state = sw.method_8320(berryTarget);
            int age = state.method_11654(class_3830.field_17000);
            // field_17000 values of 3 or more yield 2–3 of the class_1799 item, and a value of 2
            // yields 1–2. The world change only happens on a class_3218 level, but the line and
            // the 60-call actionTimer follow in every case.
            int count = age >= 3 ? 2 + this.bonfie.method_6051().method_43048(2) : 1 + this.bonfie.method_6051().method_43048(2);
            this.bonfie.addToInventoryOrDrop(new class_1799(class_1802.field_16998, count));
            sw.method_8501(berryTarget, state.method_11657(class_3830.field_17000, 1));
        }
        bonfie.speakToOwner(BERRY_LINES[this.bonfie.method_6051().method_43048(BERRY_LINES.length)], 900);
        actionTimer = 60;
        return true;
    }

    /**
     * Unlike berries, this only records the nearest bookshelf-type block in the same 2023-position
     * box and returns true. tickBookshelf handles the walk from the next call on.
     */
    private boolean tryStartBookshelf() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_2338 p : class_2338.method_10097(self.method_10069(-8, -3, -8), self.method_10069(8, 3, 8))) {
            if (!isBookshelf(p)) {
                continue;
            }
            double d = self.method_10262(p);
            if (d < bestDist) {
                bestDist = d;
                best = p.method_10062();
            }
        }
        if (best == null) {
            bookshelfCooldown = 400;
            return false;
        }
        bookshelfTarget = best;
        bookshelfDeadline = 300;
        bookshelfStudyTicks = 0;
        return true;
    }

    /**
     * Two block types count as bookshelves, compared by identity with class_2246 constants.
     */
    private boolean isBookshelf(class_2338 pos) {
        class_2248 block = this.bonfie.method_37908().method_8320(pos).method_26204();
        return block == class_2246.field_10504 || block == class_2246.field_40276;
    }

    /**
     * Has two phases. While bookshelfStudyTicks is 0, the entity approaches and the 300-call
     * deadline runs. Once within squared distance 4.0 (two blocks straight counts), it stops and
     * studies for 20 * (8 + 0..6) = 160 to 280 calls. Breaking the block or finding no stand spot
     * ends the visit early.
     */
    private void tickBookshelf() {
        if (!isBookshelf(bookshelfTarget)) {
            finishBookshelf();
            return;
        }
        this.bonfie.method_5988().method_20248(bookshelfTarget.method_10263() + 0.5, bookshelfTarget.method_10264() + 0.5, bookshelfTarget.method_10260() + 0.5);
        if (bookshelfStudyTicks <= 0) {
            if (--bookshelfDeadline <= 0) {
                finishBookshelf();
                return;
            }
            if (this.bonfie.method_24515().method_10262(bookshelfTarget) > 4.0) {
                if (this.bonfie.method_5942().method_6357()) {
                    class_2338 stand = findStandSpot(bookshelfTarget);
                    if (stand == null) {
                        finishBookshelf();
                        return;
                    }
                    this.bonfie.method_5942().method_6337(stand.method_10263() + 0.5, stand.method_10264(), stand.method_10260() + 0.5, 0.7);
                }
                return;
            }
            this.bonfie.method_5942().method_6340();
            bookshelfStudyTicks = 20 * (8 + this.bonfie.method_6051().method_43048(7));
            // Setting bookTiltTimer to 0 makes the first study tick play a tilt right away. Later
            // tilts come every 40 to 79 calls.
            bookTiltTimer = 0;
            bonfie.speakToOwner(BOOK_LINES[this.bonfie.method_6051().method_43048(BOOK_LINES.length)], 600);
            return;
        }
        this.bonfie.method_5942().method_6340();
        if (--bookTiltTimer <= 0) {
            bonfie.requestAction(bookTiltLeft ? "head_tilt_left" : "head_tilt_right");
            bookTiltLeft = !bookTiltLeft;
            bookTiltTimer = 40 + this.bonfie.method_6051().method_43048(40);
        }
        if (--bookshelfStudyTicks <= 0) {
            finishBookshelf();
        }
    }

    /**
     * Every ending, whether success, timeout, a missing block or no stand spot, leads to the same
     * 2400 to 4799 cooldown.
     */
    private void finishBookshelf() {
        bookshelfTarget = null;
        bookshelfCooldown = 2400 + this.bonfie.method_6051().method_43048(2400);
    }

    private boolean tryStartFlower() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_2338 p : class_2338.method_10097(self.method_10069(-8, -3, -8), self.method_10069(8, 3, 8))) {
            if (!isFlower(p)) {
                continue;
            }
            double d = self.method_10262(p);
            if (d < bestDist) {
                bestDist = d;
                best = p.method_10062();
            }
        }
        if (best == null) {
            flowerCooldown = 400;
            return false;
        }
        flowerTarget = best;
        flowerDeadline = 300;
        flowerStudyTicks = 0;
        return true;
    }

    /**
     * A block counts as a flower when its state has either of the two class_3481 tags.
     */
    private boolean isFlower(class_2338 pos) {
        class_2680 state = this.bonfie.method_37908().method_8320(pos);
        return state.method_26164(class_3481.field_15480) || state.method_26164(class_3481.field_20338);
    }

    /**
     * Follows the same approach-then-study pattern as tickBookshelf but with a 2.5
     * squared-distance reach. The study is either smell_flower for 68 calls or a random head tilt
     * for 80.
     */
    private void tickFlower() {
        if (!isFlower(flowerTarget)) {
            finishFlower();
            return;
        }
        this.bonfie.method_5988().method_20248(flowerTarget.method_10263() + 0.5, flowerTarget.method_10264() + 0.5, flowerTarget.method_10260() + 0.5);
        if (flowerStudyTicks <= 0) {
            if (--flowerDeadline <= 0) {
                finishFlower();
                return;
            }
            if (this.bonfie.method_24515().method_10262(flowerTarget) > 2.5) {
                if (this.bonfie.method_5942().method_6357()) {
                    class_2338 stand = findStandSpot(flowerTarget);
                    if (stand == null) {
                        finishFlower();
                        return;
                    }
                    this.bonfie.method_5942().method_6337(stand.method_10263() + 0.5, stand.method_10264(), stand.method_10260() + 0.5, 0.7);
                }
                return;
            }
            this.bonfie.method_5942().method_6340();
            if (this.bonfie.method_6051().method_43056()) {
                bonfie.requestAction("smell_flower");
                flowerStudyTicks = 68;
            } else {
                bonfie.requestAction(this.bonfie.method_6051().method_43056() ? "head_tilt_left" : "head_tilt_right");
                flowerStudyTicks = 80;
            }
            bonfie.triggerFlirtFace(50);
            bonfie.speakToOwner(FLOWER_LINES[this.bonfie.method_6051().method_43048(FLOWER_LINES.length)], 600);
            return;
        }
        this.bonfie.method_5942().method_6340();
        if (--flowerStudyTicks <= 0) {
            finishFlower();
        }
    }

    private void finishFlower() {
        flowerTarget = null;
        flowerCooldown = 2400 + this.bonfie.method_6051().method_43048(2400);
    }

    /**
     * Tries the four side neighbours at the target's height, in the order +x, -x, +z, -z. A spot
     * qualifies when method_1110 holds for its collision shape but not for the shape of the block
     * below. The qualifying spot nearest the entity wins, earlier sides win ties, and null means
     * no side qualifies.
     */
    private class_2338 findStandSpot(class_2338 target) {
        int[][] sides = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (int[] s : sides) {
            class_2338 stand = target.method_10069(s[0], 0, s[1]);
            if (this.bonfie.method_37908().method_8320(stand).method_26220(this.bonfie.method_37908(), stand).method_1110()
                    && !this.bonfie.method_37908().method_8320(stand.method_10074()).method_26220(this.bonfie.method_37908(), stand.method_10074()).method_1110()) {
                double d = this.bonfie.method_24515().method_10262(stand);
                if (d < bestDist) {
                    bestDist = d;
                    best = stand;
                }
            }
        }
        return best;
    }

    private boolean isJukeboxPlayingNearby() {
        class_2338 pos = this.bonfie.method_24515();
        int r = (int) Math.ceil(JUKEBOX_RADIUS);
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-r, -2, -r), pos.method_10069(r, 2, r))) {
            class_2680 state = this.bonfie.method_37908().method_8320(p);
            // Returns on the first class_2387 block whose field_11180 is true, so which jukebox is
            // found makes no difference.
            if (state.method_26204() instanceof class_2387 && state.method_11654(class_2387.field_11180)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the first cake in scan order within 13 x 5 x 13, not the nearest, that sits on a block
     * with one of three tags or on field_10161. Walking there sets only actionTimer 30 and returns
     * true, so later activities wait while the cake is far away.
     */
    private boolean tryEatCakeOnTable() {
        class_2338 pos = this.bonfie.method_24515();
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-6, -2, -6), pos.method_10069(6, 2, 6))) {
            class_2680 state = this.bonfie.method_37908().method_8320(p);
            if (!(state.method_26204() instanceof class_2272)) {
                continue;
            }
            class_2338 below = p.method_10074();
            class_2680 belowState = this.bonfie.method_37908().method_8320(below);
            boolean tableLike = belowState.method_26164(class_3481.field_15469)
                    || belowState.method_26164(class_3481.field_16584)
                    || belowState.method_26164(class_3481.field_15504)
                    || belowState.method_26204() == class_2246.field_10161;
            if (!tableLike) {
                continue;
            }
            class_2338 immutable = p.method_10062();
            double distSq = this.bonfie.method_24515().method_10262(immutable);
            if (distSq > 2.5) {
                this.bonfie.method_5942().method_6337(
                        immutable.method_10263() + 0.5, immutable.method_10264(), immutable.method_10260() + 0.5, 0.7);
                actionTimer = 30;
                return true;
            }
            this.bonfie.method_5988().method_20248(immutable.method_10263() + 0.5, immutable.method_10264() + 0.5, immutable.method_10260() + 0.5);
            bonfie.requestAction("eat_cake");
            cakeCooldown = 4800;
            if (this.bonfie.method_37908() instanceof class_3218 sw) {
                int bites = state.method_11654(class_2272.field_10739);
                // field_10739 counts bites. Values 0–5 are raised by one, and a value of 6 removes
                // the cake with method_22352(pos, false) instead.
                if (bites < 6) {
                    sw.method_8501(immutable, state.method_11657(class_2272.field_10739, bites + 1));
                } else {
                    sw.method_22352(immutable, false);
                }
            }
            actionTimer = 72;
            return true;
        }
        return false;
    }

    /**
     * Uses the first lit class_3922 block in an 11 x 5 x 11 box. Beyond squared distance 4.0 it
     * only starts a walk with actionTimer 30. Within reach it plays warm_hands for 80 calls.
     */
    private boolean tryWarmHandsNearFire() {
        class_2338 pos = this.bonfie.method_24515();
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-5, -2, -5), pos.method_10069(5, 2, 5))) {
            class_2680 state = this.bonfie.method_37908().method_8320(p);
            class_2248 block = state.method_26204();
            boolean lit = block instanceof class_3922 && state.method_11654(class_3922.field_17352);
            if (!lit) {
                continue;
            }
            class_2338 immutable = p.method_10062();
            double distSq = this.bonfie.method_24515().method_10262(immutable);
            if (distSq > 4.0) {
                this.bonfie.method_5942().method_6337(
                        immutable.method_10263() + 0.5, immutable.method_10264(), immutable.method_10260() + 0.5, 0.7);
                actionTimer = 30;
                return true;
            }
            this.bonfie.method_5942().method_6340();
            this.bonfie.method_5988().method_20248(immutable.method_10263() + 0.5, immutable.method_10264() + 0.5, immutable.method_10260() + 0.5);
            bonfie.requestAction("warm_hands");
            envObserveCooldown = 3600;
            actionTimer = 80;
            return true;
        }
        return false;
    }

    private boolean tryStargaze() {
        // Time of day modulo 24000 must be 13001 to 22999. For example, a world time of 37000
        // gives 13000, which is still not night.
        long time = this.bonfie.method_37908().method_8532() % 24000L;
        boolean night = time > 13000 && time < 23000;
        if (!night) {
            return false;
        }
        if (!this.bonfie.method_37908().method_8311(this.bonfie.method_24515())) {
            return false;
        }
        // Only one in three eligible nights succeeds. The look target is 30 blocks straight above
        // the entity, and the animation lasts 90 calls.
        if (this.bonfie.method_6051().method_43048(3) != 0) {
            return false;
        }
        this.bonfie.method_5942().method_6340();
        this.bonfie.method_5988().method_20248(this.bonfie.method_23317(), this.bonfie.method_23318() + 30.0, this.bonfie.method_23321());
        bonfie.requestAction("stargaze");
        actionTimer = 90;
        return true;
    }

    private boolean tryStartLean() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        // Scans a 9 x 2 x 9 box covering the entity's level and one above, 162 positions, and
        // keeps the nearest block that passes method_26234, is one of two block classes, or is
        // field_10576.
        for (class_2338 p : class_2338.method_10097(self.method_10069(-4, 0, -4), self.method_10069(4, 1, 4))) {
            class_2680 state = this.bonfie.method_37908().method_8320(p);
            class_2248 block = state.method_26204();
            boolean leanable = state.method_26234(this.bonfie.method_37908(), p)
                    || block instanceof class_2354
                    || block instanceof class_2389
                    || block == class_2246.field_10576;
            if (!leanable) {
                continue;
            }
            double d = self.method_10262(p);
            if (d < bestDist) {
                bestDist = d;
                best = p.method_10062();
            }
        }
        if (best == null) {
            return false;
        }
        leanTargetBlock = best;
        leanApproachDeadline = 200;
        return tryFinishLeanApproach();
    }

    /**
     * Adjacent means directly beside in x or z, with the height difference ignored. When not
     * adjacent, it sends the entity to the first side of the block whose collision shape passes
     * method_1110, checking no floor unlike findStandSpot, and returns false. method_6268 calls it
     * again on later ticks.
     */
    private boolean tryFinishLeanApproach() {
        if (leanTargetBlock == null) {
            return false;
        }
        class_2338 self = this.bonfie.method_24515();
        int dx = self.method_10263() - leanTargetBlock.method_10263();
        int dz = self.method_10260() - leanTargetBlock.method_10260();
        int absDx = Math.abs(dx);
        int absDz = Math.abs(dz);
        boolean adjacent = (absDx == 1 && dz == 0) || (absDz == 1 && dx == 0);
        if (!adjacent) {
            int[][] sides = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
            for (int[] s : sides) {
                class_2338 stand = leanTargetBlock.method_10069(s[0], 0, s[1]);
                if (this.bonfie.method_37908().method_8320(stand).method_26220(this.bonfie.method_37908(), stand).method_1110()) {
                    this.bonfie.method_5942().method_6337(
                            stand.method_10263() + 0.5, stand.method_10264(), stand.method_10260() + 0.5, 0.8);
                    break;
                }
            }
            return false;
        }
        // The facing direction is the direction to the block turned by 90 degrees, so the entity
        // stands side-on to it. Entity east of the block (dx 1, dz 0): forward (0, 1), yaw 0.
        // Entity south (dx 0, dz 1): forward (-1, 0), yaw atan2(1, 0) = 90.
        double toBlockX = -dx;
        double toBlockZ = -dz;
        double forwardX = toBlockZ;
        double forwardZ = -toBlockX;
        float yaw = (float) Math.toDegrees(Math.atan2(-forwardX, forwardZ));
        this.bonfie.method_5942().method_6340();
        this.bonfie.method_36456(yaw);
        this.bonfie.method_5636(yaw);
        this.bonfie.method_5847(yaw);
        // The same value goes to startLeaning and to leanTicksLeft, so method_6268's countdown
        // ends the lean in step with the entity.
        leanTicksLeft = LEAN_MIN_TICKS + this.bonfie.method_6051().method_43048(LEAN_MAX_TICKS - LEAN_MIN_TICKS);
        bonfie.startLeaning(leanTicksLeft);
        return true;
    }
}
