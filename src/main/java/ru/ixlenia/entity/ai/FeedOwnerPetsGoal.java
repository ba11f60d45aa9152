/*
 * Feeds a random tamed wolf or cat that belongs to Bonfie's owner. The start check runs down a
 * cooldown, checks her state and mode, and picks a pet from a box around her. Each tick she looks
 * at the pet and re-paths toward it every 10 ticks until she is within 2 blocks, then feeds it
 * once. Feeding sets a 600-tick cooldown and clears targetPet, which makes the continue check
 * fail. The goal also ends after 300 ticks of approach or if the pet moves more than 24 blocks
 * away.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1451;
import net.minecraft.class_1493;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Feeds tamed pets owned by Bonfie's owner. Active when not lying in bed or
 * sitting, in WANDER or CARETAKER mode, and not fighting. Picks a random tamed
 * wolf or cat within 16 blocks of Bonfie, walks up to it and feeds it, healing
 * it if it is hurt.
 *
 * <p>Wolves heal 4 hp and cats heal 2.</p>
 */
public class FeedOwnerPetsGoal extends class_1352 {

    private static final double SEARCH_RADIUS = 16.0;
    /**
     * This is a squared distance (24 blocks), checked in the continue step, not at the start.
     */
    private static final double LOSE_DISTANCE_SQ = 24 * 24;
    /**
     * Squared, so feeding happens within 2 blocks.
     */
    private static final double FEED_DISTANCE_SQ = 4.0;
    private static final int REPATH_INTERVAL = 10;
    /**
     * approachTicks rises on every tick, so a pet she cannot reach is dropped after 300 ticks.
     */
    private static final int APPROACH_TIMEOUT = 300;
    /**
     * 20 * 30 = 600 ticks, counted down only by calls to the start check.
     */
    private static final int FEED_COOLDOWN = 20 * 30;

    private final BonfieEntity bonfie;
    private class_1321 targetPet;
    private int cooldown;
    private int approachTicks;
    private int repathTimer;

    public FeedOwnerPetsGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The cooldown ticks down before the mode and owner checks, so it still runs out while the
        // mode forbids feeding.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (!isModeAllowed()) return false;
        if (bonfie.method_35057() == null) return false;

        // The bounding box is grown by 16 on every side, so the search area is a cube, not a
        // sphere. Only live, tamed wolves and cats whose owner equals hers pass the filter.
        List<class_1321> pets = bonfie.method_37908().method_8390(
                class_1321.class,
                bonfie.method_5829().method_1014(SEARCH_RADIUS),
                e -> (e instanceof class_1493 || e instanceof class_1451)
                        && e.method_5805()
                        && e.method_6181()
                        && bonfie.method_35057().equals(e.method_35057())
        );
        if (pets.isEmpty()) return false;

        // The pet is chosen at random from the list, not by nearest distance.
        this.targetPet = pets.get(bonfie.method_6051().method_43048(pets.size()));
        return true;
    }

    @Override
    public boolean method_6266() {
        return targetPet != null
                && targetPet.method_5805()
                && approachTicks < APPROACH_TIMEOUT
                && bonfie.method_5858(targetPet) < LOSE_DISTANCE_SQ
                && isModeAllowed();
    }

    private boolean isModeAllowed() {
        if (bonfie.isLyingInBed() || bonfie.method_24345()) return false;
        if (bonfie.method_5968() != null) return false;
        BonfieMode mode = bonfie.getMode();
        return mode == BonfieMode.WANDER || mode == BonfieMode.CARETAKER;
    }

    @Override
    public void method_6269() {
        // repathTimer starts at 0, so the first tick that is out of range paths immediately.
        this.approachTicks = 0;
        this.repathTimer = 0;
    }

    @Override
    public void method_6270() {
        this.targetPet = null;
        bonfie.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (targetPet == null) return;
        approachTicks++;
        bonfie.method_5988().method_35111(targetPet);

        if (bonfie.method_5858(targetPet) > FEED_DISTANCE_SQ) {
            if (--repathTimer <= 0) {
                repathTimer = REPATH_INTERVAL;
                bonfie.method_5942().method_6335(targetPet, 0.9);
            }
            return;
        }
        // Feeding happens once per run; clearing targetPet ends the goal on the next continue
        // check.
        feed();
        cooldown = FEED_COOLDOWN;
        targetPet = null;
    }

    private void feed() {
        bonfie.method_5942().method_6340();
        bonfie.requestAction("feed_pet");
        // Cats get 2; any other pet type also falls back to 2.
        float healAmount = targetPet instanceof class_1493 ? 4.0f
                : targetPet instanceof class_1451 ? 2.0f
                : 2.0f;
        // The heal only applies if the pet is hurt, but the particles, sound and cooldown happen
        // either way.
        if (targetPet.method_6032() < targetPet.method_6063()) {
            targetPet.method_6025(healAmount);
        }
        // Particles are spawned only in a server world.
        if (bonfie.method_37908() instanceof class_3218 world) {
            world.method_14199(
                    class_2398.field_11201,
                    targetPet.method_23317(),
                    targetPet.method_23323(0.8),
                    targetPet.method_23321(),
                    3, 0.25, 0.25, 0.25, 0.02
            );
        }
        // Wolves get their own sound; every other pet gets the second one.
        targetPet.method_5783(
                targetPet instanceof class_1493
                        ? class_3417.field_14922
                        : class_3417.field_14741,
                0.6f, 1.0f
        );
    }
}
