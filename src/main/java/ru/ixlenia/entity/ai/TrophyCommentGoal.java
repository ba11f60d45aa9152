/*
 * Has the entity walk to a nearby mob head block and remark on it while in WANDER mode, as long as
 * it is not in bed, not dancing, has method_24345 false and has no method_5968 value. The start
 * check scans for the nearest head other than the last one remarked on. The tick walks to the head
 * and, once in reach, calls comment once and clears trophy, which makes the continue check fail so
 * stop runs. rescanCooldown is shared by the start check, the tick and stop: a failed scan waits
 * 100 calls, a finished comment waits 900, and stop never shortens a longer pending wait.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2190;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2484;
import net.minecraft.class_2680;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Комментарии к трофейным головам в режиме {@link BonfieMode#WANDER}:
 * когда Бонфи не занята и не спит, она подходит к ближайшей
 * голове моба в радиусе {@link #SCAN_RADIUS} и комментирует её в чате.
 */
public class TrophyCommentGoal extends class_1352 {
    /**
     * The scanned box is ±7 on x and z and ±3 on y: 15×15×7 = 1575 block reads.
     */
    private static final int SCAN_RADIUS = 7;
    private static final int SCAN_HEIGHT = 3;
    /**
     * This is a squared distance, so the entity must come within about 2.45 blocks of the head's
     * centre.
     */
    private static final double REACH_SQ = 6.0;
    /**
     * Counts ticks since start and is never reset on arrival, so 300 ticks without reaching the
     * head ends the goal.
     */
    private static final int APPROACH_TIMEOUT = 300;
    private static final int RESCAN_COOLDOWN = 100;
    private static final int DONE_COOLDOWN = 900; // После комментария — пауза до нового поиска

    private final BonfieEntity bonfie;

    private class_2338 trophy;
    /**
     * Only the most recent head is remembered; a head that is alone in range is skipped on every
     * later scan until another head has been remarked on.
     */
    private class_2338 lastCommented;
    private int approachTicks;
    private int rescanCooldown;

    public TrophyCommentGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Each call spends one tick of cooldown instead of scanning.
        if (this.rescanCooldown > 0) {
            this.rescanCooldown--;
            return false;
        }
        if (!isActive()) return false;
        this.trophy = findTrophy();
        if (this.trophy == null) {
            this.rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // The head must still be there on each call; if it is removed, the approach ends.
        return isActive()
                && this.trophy != null
                && this.approachTicks < APPROACH_TIMEOUT
                && this.bonfie.method_37908().method_8320(this.trophy).method_26204() instanceof class_2190;
    }

    private boolean isActive() {
        if (this.bonfie.isLyingInBed() || this.bonfie.method_24345() || this.bonfie.isDancing()
                || this.bonfie.method_5968() != null) return false;
        return this.bonfie.getMode() == BonfieMode.WANDER;
    }

    /**
     * Returns the nearest head block by squared distance from the entity's block position,
     * skipping lastCommented, or null if none qualifies.
     */
    private class_2338 findTrophy() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
            for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                for (int dy = -SCAN_HEIGHT; dy <= SCAN_HEIGHT; dy++) {
                    pos.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    class_2248 block = this.bonfie.method_37908().method_8320(pos).method_26204();
                    if (!(block instanceof class_2190)) continue;
                    // Не комментируем одну и ту же голову дважды подряд — переключаемся на другую.
                    class_2338 immutable = pos.method_10062();
                    // Equality is by coordinates, so a different head placed at the same spot is
                    // also skipped.
                    if (immutable.equals(this.lastCommented)) continue;
                    double dist = self.method_10262(immutable);
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = immutable;
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        this.approachTicks = 0;
    }

    @Override
    public void method_6270() {
        this.bonfie.method_5942().method_6340();
        this.trophy = null;
        // max keeps the 900-tick pause set after a comment; without it, stop would cut the pause
        // down to 100.
        this.rescanCooldown = Math.max(this.rescanCooldown, RESCAN_COOLDOWN);
    }

    @Override
    public void method_6268() {
        if (this.trophy == null) return;
        this.approachTicks++;
        this.bonfie.method_5988().method_20248(this.trophy.method_10263() + 0.5, this.trophy.method_10264() + 0.5, this.trophy.method_10260() + 0.5);

        // While out of reach, a path to the head's block is requested only when the navigator is
        // idle.
        if (this.bonfie.method_5649(this.trophy.method_10263() + 0.5, this.trophy.method_10264() + 0.5, this.trophy.method_10260() + 0.5) > REACH_SQ) {
            if (this.bonfie.method_5942().method_6357()) {
                this.bonfie.method_5942().method_6337(this.trophy.method_10263() + 0.5, this.trophy.method_10264(), this.trophy.method_10260() + 0.5, 0.9);
            }
            return;
        }

        // Once in reach: comment once, remember the spot and clear the target; the continue check
        // then fails and stop runs.
        this.bonfie.method_5942().method_6340();
        comment();
        this.lastCommented = this.trophy;
        this.trophy = null;
        // Set before stop runs, and stop's max leaves it at 900.
        this.rescanCooldown = DONE_COOLDOWN;
    }

    private void comment() {
        // The state is read again here; if the block is no longer a head, skullType stays null,
        // and null falls through to the generic line.
        class_2680 state = this.bonfie.method_37908().method_8320(this.trophy);
        String line;
        class_2484.class_2485 skullType = null;
        if (state.method_26204() instanceof class_2190 skullBlock) {
            skullType = skullBlock.method_9327();
        }

        // Each listed head type gets its own chat line and requested action; the first branch also
        // calls triggerGiftWowFace.
        if (skullType == class_2484.class_2486.field_11511) {
            line = "Голова дракона Края?! Ты победил его?.. Ты самый настоящий герой! Я даже немного дрожу, глядя на неё. Обещай, что больше не будешь так рисковать.";
            this.bonfie.requestAction("think_pose");
            this.bonfie.triggerGiftWowFace(80);
        } else if (skullType == class_2484.class_2486.field_11513) {
            line = "Череп визер-скелета... бр-р, от него веет Незером. Но трофей знатный, горжусь тобой!";
            this.bonfie.requestAction("look_around");
        } else if (skullType == class_2484.class_2486.field_11507) {
            line = "Голова крипера. Не бойся, ты, ты больше не взорвёшься... правда ведь? Ух, всё равно опасливо.";
            this.bonfie.requestAction("head_tilt_right");
        } else if (skullType == class_2484.class_2486.field_11512) {
            line = "Череп скелета скалится, а мне не страшно — рядом с тобой я ничего не боюсь.";
            this.bonfie.requestAction("head_tilt_left");
        } else if (skullType == class_2484.class_2486.field_11508) {
            line = "Голова зомби... фу, но ты храбро с ним справился. Настоящий защитник!";
            this.bonfie.requestAction("look_around");
        } else if (skullType == class_2484.class_2486.field_41313) {
            line = "Голова пиглина. Интересно, он всё ещё думает о золоте? Забавный трофей!";
            this.bonfie.requestAction("nod_smile");
        } else if (skullType == class_2484.class_2486.field_11510) {
            line = "Чья-то голова... надеюсь, это просто трофей, а не старый знакомый. Жутковато немножко.";
            this.bonfie.requestAction("head_tilt_right");
        } else {
            line = "Какой любопытный трофей ты раздобыл. Ты у меня коллекционер!";
            this.bonfie.requestAction("nod_smile");
        }
        this.bonfie.speakToOwner(line, 600);
    }
}
