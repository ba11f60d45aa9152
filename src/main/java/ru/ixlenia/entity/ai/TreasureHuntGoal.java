/*
 * Guides the owner to a structure: the start hook looks up the nearest structure in the
 * treasure_targets tag within 50 chunks, and each tick walks toward it in short hops, pausing
 * while the owner lags behind. Arriving within 12 blocks horizontally, or finding nothing at
 * start, switches the entity to FOLLOW through finishToFollow. That also ends the goal, because
 * the continue check requires TREASURE mode. Only a successful arrival starts the cooldown. The
 * waiting flag persists across ticks and switches at two different distances, so the entity does
 * not flip between waiting and walking.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Поиск сокровищ в режиме {@link BonfieMode#TREASURE}.
 *
 * <p>Бонфи ищет ближайшую структуру из тега {@code bonfie:treasure_targets}
 * в радиусе {@link #LOCATE_RADIUS_CHUNKS} чанков. Дальше Бонфи ведёт владельца к цели,
 * ждёт, если владелец отстал, по прибытии возвращается в {@link BonfieMode#FOLLOW}
 * и запускает кулдаун на {@link #COOLDOWN} тиков.
 */
public class TreasureHuntGoal extends class_1352 {
    private static final int LOCATE_RADIUS_CHUNKS = 50;
    // Бонфи доходит только до разумной дистанции от цели.
    private static final double ARRIVE_DIST = 12.0;
    // Если владелец отстал больше чем на ~22 блока, Бонфи ждёт и подгоняет его.
    private static final double WAIT_SQ = 484.0;
    /**
     * Waiting ends once the owner is within 12 blocks (144 squared); the gap between 22 and 12
     * blocks keeps the state from toggling around a single threshold.
     */
    private static final double RESUME_SQ = 144.0;
    /**
     * Ticks between waypoint re-issues while walking.
     */
    private static final int REPATH_INTERVAL = 10;
    public static final int COOLDOWN = 12000;  // 10 минут

    /**
     * The tag is resolved by the id bonfie:treasure_targets; which structures it holds is set by
     * data, not by this code.
     */
    private static final class_6862<class_3195> TREASURE_TARGETS =
            class_6862.method_40092(class_7924.field_41246, new class_2960("bonfie", "treasure_targets"));

    private final BonfieEntity bonfie;

    /**
     * Located structure position; while it is null, the continue check fails and the tick does
     * nothing.
     */
    private class_2338 treasure;
    private int repathTimer;
    /**
     * Ticks until the next waiting line; because it starts at 0, the first wait speaks at once.
     */
    private int waitTalkCooldown;
    private boolean waiting;

    public TreasureHuntGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The start check depends only on mode, bed and method_24345; the structure lookup runs
        // later, in the start hook.
        return this.bonfie.getMode() == BonfieMode.TREASURE
                && !this.bonfie.isLyingInBed()
                && !this.bonfie.method_24345();
    }

    @Override
    public boolean method_6266() {
        // A missing or dead owner ends the goal but leaves the mode as TREASURE, so the start
        // check can begin a new hunt with a fresh lookup.
        class_1309 owner = this.bonfie.method_35057();
        return this.bonfie.getMode() == BonfieMode.TREASURE
                && this.treasure != null
                && owner != null
                && owner.method_5805();
    }

    @Override
    public void method_6269() {
        this.repathTimer = 0;
        this.waitTalkCooldown = 0;
        this.waiting = false;
        // If nothing is found, the entity says so and switches to FOLLOW without a cooldown;
        // treasure stays null, so the continue check ends the goal.
        this.treasure = locateNearestStructure();
        if (this.treasure == null) {
            this.bonfie.speakToOwner("Я осмотрелась, но поблизости нет ни одной наземной структуры... Прости. Давай просто пойдём вместе.", 0);
            finishToFollow(false);
            return;
        }
        this.bonfie.speakToOwner("Я чую сокровища! Идём за мной, я знаю дорогу. Не отставай!", 0);
    }

    @Override
    public void method_6270() {
        this.bonfie.method_5942().method_6340();
        this.treasure = null;
        this.waiting = false;
    }

    @Override
    public void method_6268() {
        if (this.treasure == null) return;
        class_1309 owner = this.bonfie.method_35057();
        if (owner == null) return;

        double dx = this.treasure.method_10263() + 0.5 - this.bonfie.method_23317();
        double dz = this.treasure.method_10260() + 0.5 - this.bonfie.method_23321();
        // Horizontal distance only; the height difference is ignored for both arrival and heading.
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // This check runs before waiting and walking and guarantees horiz is at least 12 below, so
        // the divisions by horiz never see zero.
        if (horiz < ARRIVE_DIST) {
            this.bonfie.method_5942().method_6340();
            this.bonfie.requestAction("nod_smile");
            this.bonfie.speakToOwner("Мы на месте! Вот они, сокровища. Я же говорила, что доведу. Дальше сам, а я снова с тобой.", 0);
            finishToFollow(true);
            return;
        }

        double ownerSq = this.bonfie.method_5858(owner);
        // Example: an owner 25 blocks away (625 > 484) starts the wait; the wait continues at 15
        // blocks (225) and ends at 11 blocks (121 < 144).
        if (!this.waiting && ownerSq > WAIT_SQ) {
            this.waiting = true;
            this.bonfie.method_5942().method_6340();
        } else if (this.waiting && ownerSq < RESUME_SQ) {
            this.waiting = false;
        }

        if (this.waiting) {
            this.bonfie.method_5988().method_35111(owner);
            this.bonfie.method_5942().method_6340();
            // Speaks on the first waiting tick, then every 120 ticks while the wait lasts; the
            // counter is reset only in the start hook.
            if (--this.waitTalkCooldown <= 0) {
                this.waitTalkCooldown = 120;
                this.bonfie.speakToOwner("Я подожду, догоняй!", 120);
            }
            return;
        }

        // Looks toward the target at the entity's own height, so the head stays level.
        this.bonfie.method_5988().method_20248(this.treasure.method_10263() + 0.5, this.bonfie.method_23318(), this.treasure.method_10260() + 0.5);
        // Идём к цели отрезками не длиннее 14 блоков
        if (--this.repathTimer <= 0 || this.bonfie.method_5942().method_6357()) {
            this.repathTimer = REPATH_INTERVAL;
            // The waypoint lies on the straight line to the target: with the target 30 blocks due
            // east, step is 14 and the waypoint is 14 blocks east at the entity's current y;
            // within 14 blocks the waypoint is the target column itself.
            double step = Math.min(horiz, 14.0);
            double wx = this.bonfie.method_23317() + dx / horiz * step;
            double wz = this.bonfie.method_23321() + dz / horiz * step;
            this.bonfie.method_5942().method_6337(wx, this.bonfie.method_23318(), wz, 1.05);
        }
    }

    /**
     * Clears treasure and leaves TREASURE mode, so the next continue check fails on both counts.
     */
    private void finishToFollow(boolean startCooldown) {
        if (startCooldown) this.bonfie.startTreasureCooldown(COOLDOWN);
        this.treasure = null;
        this.bonfie.setMode(BonfieMode.FOLLOW);
    }

    private class_2338 locateNearestStructure() {
        // The structure lookup runs only on a server world; anywhere else the hunt reports that
        // nothing was found.
        if (this.bonfie.method_37908() instanceof class_3218 world) {
            return world.method_8487(TREASURE_TARGETS, this.bonfie.method_24515(), LOCATE_RADIUS_CHUNKS, false);
        }
        return null;
    }
}
