package ru.ixlenia.sleep;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import ru.ixlenia.entity.BonfieEntity;

/**
 * "Sleep together": the companion lies down in a bed near the owner. If the owner
 * falls asleep with the companion close by, they wake up with a set of buffs.
 *
 * Implementation keeps vanilla sleep untouched: the player lies in the bed as
 * usual, and a server tick task watches for (a) the companion being close
 * to the player at bed time, and (b) the night passing (player wakes up).
 */
public final class SleepTogetherManager {

    /** Buff duration granted on a successful shared night (5 minutes). */
    private static final int BUFF_DURATION_TICKS = 6000;
    /** Companion must be within this distance of the player at bed-down time. */
    private static final double MAX_DISTANCE = 10.0;

    /** Player UUID → companion that lay down in a bed for this night. */
    private static final Map<UUID, BonfieEntity> pendingCompanions = new HashMap<>();
    /** Player UUID → was sleeping last tick (edge detection). */
    private static final Map<UUID, Boolean> wasSleeping = new HashMap<>();
    /** Player UUID → day (time of day / 24000) of this sleep, if the companion stayed close. */
    private static final Map<UUID, Long> sharedSleepActive = new HashMap<>();

    private SleepTogetherManager() {}

    /** Hooks the server tick. */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(SleepTogetherManager::tick);
    }

    // ── API used from BonfieEntity ──────────────────────────────────────────

    /**
     * Lays the companion in a bed near the player and remembers it for this night.
     * Tells the player if there is no bed nearby.
     */
    public static void requestSleep(class_3218 world, class_3222 player, BonfieEntity bonfie) {
        // The search covers 12 blocks horizontally but only 2 up or down from the player.
        class_2338 bed = findNearbyBed(world, player.method_24515(), 12);
        if (bed == null) {
            player.method_7353(
                    class_2561.method_43470("§dBonfie§r: рядом нет кровати, где я могла бы прилечь."),
                    false);
            return;
        }

        // Teleport the companion to the bed's head part.
        class_2680 state = world.method_8320(bed);
        class_2338 headPart = bed;
        // If the foot half was found, step one block along its facing to reach the head half.
        // findNearbyBed only returns bed blocks, so the property read is always present.
        if (state.method_11654(class_2244.field_9967) == class_2742.field_12557) {
            class_2350 facing = state.method_11654(class_2244.field_11177);
            headPart = bed.method_10093(facing);
        }
        class_2680 headState = world.method_8320(headPart);
        // If the head position is not a bed block, facing falls back to class_2350.field_11043.
        class_2350 bedFacing = headState.method_26204() instanceof class_2244
                ? headState.method_11654(class_2244.field_11177)
                : class_2350.field_11043;
        float yaw = bedFacing.method_10153().method_10144();

        bonfie.method_5942().method_6340();
        bonfie.method_5808(
                headPart.method_10263() + 0.5, headPart.method_10264(), headPart.method_10260() + 0.5,
                yaw, 0f);
        bonfie.method_5847(yaw);
        bonfie.method_5636(yaw);
        bonfie.setLyingInBed(true);

        // Only one companion is kept per player, so a later request replaces the earlier one.
        pendingCompanions.put(player.method_5667(), bonfie);
        player.method_7353(
                class_2561.method_43470("§dBonfie§r: я легла. Ложись рядом."),
                false);
    }

    // ── Tick ────────────────────────────────────────────────────────────────

    private static void tick(MinecraftServer server) {
        // Every online player is checked on every server tick.
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            boolean sleepingNow = player.method_6113();
            boolean wasSleepingBefore = wasSleeping.getOrDefault(uuid, false);

            // This fires only on the tick sleeping starts. Distance is checked once, here, and not
            // again during the night.
            if (sleepingNow && !wasSleepingBefore) {
                // Just went to sleep — check if the companion lay down nearby earlier.
                BonfieEntity companion = pendingCompanions.get(uuid);
                // Compares squared distance against 10 × 10 = 100 to avoid a square root. The
                // companion must also still be alive.
                if (companion != null && companion.method_5805() && companion.method_5858(player) <= MAX_DISTANCE * MAX_DISTANCE) {
                    sharedSleepActive.put(uuid, player.method_37908().method_8532() / 24000L);
                }
            }

            // Any transition out of sleeping counts; the reward needs the night to have passed, so
            // that a new day has begun.
            if (!sleepingNow && wasSleepingBefore) {
                // Player just woke up. If the companion was close at bed time, reward.
                Long sleptOn = sharedSleepActive.get(uuid);
                if (sleptOn != null && player.method_37908().method_8532() / 24000L > sleptOn) {
                    player.method_6092(new class_1293(
                            class_1294.field_5910, BUFF_DURATION_TICKS, 0));
                    player.method_6092(new class_1293(
                            class_1294.field_5904, BUFF_DURATION_TICKS, 0));
                    player.method_6092(new class_1293(
                            class_1294.field_5924, BUFF_DURATION_TICKS, 0));
                    player.method_7353(
                            class_2561.method_43470("§dBonfie§r: доброе утро! Хорошо спалось рядом со мной?"),
                            false);
                }
                // Companion gets up.
                BonfieEntity companion = pendingCompanions.get(uuid);
                if (companion != null && companion.method_5805()) {
                    companion.setLyingInBed(false);
                }
                // Both entries are dropped on every wake-up, so each night needs a fresh request.
                // A companion stays pending if the player never sleeps.
                sharedSleepActive.remove(uuid);
                pendingCompanions.remove(uuid);
            }

            // Stored last so the next tick compares against this tick's state.
            wasSleeping.put(uuid, sleepingNow);
        }
    }

    /**
     * Lays the companion in a nearby bed on its own.
     * @return false if there is no bed within the radius.
     */
    public static boolean lieDownAlone(class_3218 world, BonfieEntity bonfie, int radius) {
        // Unlike requestSleep, the bed search is centred on the companion and uses the caller's
        // radius.
        class_2338 bed = findNearbyBed(world, bonfie.method_24515(), radius);
        if (bed == null) return false;

        class_2680 state = world.method_8320(bed);
        class_2338 headPart = bed;
        // The extra type check guards the property read, in case the block is not a bed.
        if (state.method_26204() instanceof class_2244 && state.method_11654(class_2244.field_9967) == class_2742.field_12557) {
            headPart = bed.method_10093(state.method_11654(class_2244.field_11177));
        }
        class_2680 headState = world.method_8320(headPart);
        class_2350 facing = headState.method_26204() instanceof class_2244
                ? headState.method_11654(class_2244.field_11177)
                : class_2350.field_11043;
        float yaw = facing.method_10153().method_10144();

        bonfie.method_5942().method_6340();
        bonfie.method_5808(
                headPart.method_10263() + 0.5, headPart.method_10264(), headPart.method_10260() + 0.5,
                yaw, 0f);
        bonfie.method_5847(yaw);
        bonfie.method_5636(yaw);
        bonfie.setLyingInBed(true);
        return true;
    }

    private static class_2338 findNearbyBed(class_3218 world, class_2338 center, int radius) {
        // Returns the first bed in iteration order, which is not necessarily the nearest one.
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-radius, -2, -radius),
                center.method_10069(radius, 2, radius))) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() instanceof class_2244) {
                // The iterator reuses a mutable position, so return a copy.
                return pos.method_10062();
            }
        }
        return null;
    }
}
