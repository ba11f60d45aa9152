/*
 * Runs as an entity goal in gather and caretaker modes that empties her bag into a chest or barrel
 * once no slot is free. The start check first waits out a cooldown. It then requires a full bag, a
 * home in this world and a container with room for something. Each failure sets a 100-check
 * cooldown, and the no-home and no-container cases speak once until the bag has room again or a
 * deposit moves items. Each tick walks her to the chosen container. In reach, she moves as many
 * items as fit, announces the count and clears container, so the run ends with a shorter 40-check
 * cooldown.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1263;
import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3719;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * In gather and caretaker modes: once her bag has no free slot left, she carries it to a chest
 * or barrel near home and puts her stacks away, as far as they fit.
 */
public class DepositItemsGoal extends class_1352 {

    /** Around home: 24 blocks across each way and 6 up or down. */
    private static final int SEARCH_RADIUS = 24;
    /**
     * Vertical half-height of the scan; with SEARCH_RADIUS the box is 49 × 13 × 49 around home.
     */
    private static final int SEARCH_HEIGHT = 6;
    /**
     * Start checks skipped after a failed check or an ordinary stop.
     */
    private static final int RESCAN_COOLDOWN = 100;
    /**
     * Survives the stop that follows a deposit, because stop sets the long cooldown only when none
     * is pending; she therefore checks the bag again sooner after a deposit.
     */
    private static final int AFTER_DEPOSIT_COOLDOWN = 40;
    /** Squared distance to the container's centre: about 2.45 blocks. */
    private static final double REACH_SQ = 6.0;
    /**
     * Ticks allowed to reach the container; past that she drops it and the run ends without
     * depositing.
     */
    private static final int APPROACH_TIMEOUT = 400;

    private static final String[] DEPOSIT_LINES = {
            "Разложила по сундукам %d вещей. Сумка снова лёгкая!",
            "Всё убрала: %d предметов теперь лежат дома.",
            "Уф, %d вещей в сундуке. Можно снова за работу!"
    };
    private static final String NO_HOME_LINE = "Сумка полная, а дома у меня нет — некуда всё сложить. Назначишь мне дом?";
    private static final String NO_CHEST_LINE = "Сумка полная, а у дома нет свободного сундука или бочки. Поставишь ещё один?";

    private final BonfieEntity bonfie;
    /**
     * Container chosen by the start check; null ends the run.
     */
    private class_2338 container;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Shared by both complaint lines, so after either one is spoken neither repeats until
     * complained is cleared.
     */
    private boolean complained;

    public DepositItemsGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!isActive()) return false;
        if (rescanCooldown > 0) {
            rescanCooldown--;
            return false;
        }
        // Any free slot means there is nothing to do; this is also the path that re-arms the
        // complaints.
        if (WorkUtil.hasFreeSlot(bonfie)) {
            // Room again: the next full bag may complain again.
            complained = false;
            rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        // Checked before the scan, so without a home in this world she complains instead of
        // searching.
        if (!bonfie.isHomeInThisWorld()) {
            rescanCooldown = RESCAN_COOLDOWN;
            complainOnce(NO_HOME_LINE);
            return false;
        }
        // Stored for tick; if the container fills up in the meantime, deposit simply moves fewer
        // items.
        container = findContainer();
        if (container == null) {
            rescanCooldown = RESCAN_COOLDOWN;
            complainOnce(NO_CHEST_LINE);
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // Also ends the run once the block at container is gone or is no longer a chest or barrel.
        return isActive() && container != null && getInventory(container) != null;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && (bonfie.getMode() == BonfieMode.GATHER || bonfie.getMode() == BonfieMode.CARETAKER);
    }

    /**
     * Speaks only if complained was clear, so repeated failures cost one line.
     */
    private void complainOnce(String line) {
        if (!complained) {
            complained = true;
            bonfie.speakToOwner(line, 0);
        }
    }

    @Override
    public void method_6269() {
        // Only the approach counter needs a reset; the start check has just set container.
        approachTicks = 0;
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        container = null;
        // Keeps a shorter pending cooldown, such as the 40 set right after a deposit.
        if (rescanCooldown <= 0) rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (container == null) return;
        bonfie.method_5988().method_20248(container.method_10263() + 0.5, container.method_10264() + 0.5, container.method_10260() + 0.5);
        // Beyond REACH_SQ from the container's centre she keeps walking and counts toward the
        // timeout.
        if (bonfie.method_5649(container.method_10263() + 0.5, container.method_10264() + 0.5, container.method_10260() + 0.5) > REACH_SQ) {
            if (++approachTicks > APPROACH_TIMEOUT) {
                container = null;
                return;
            }
            // A new path is requested only when navigation is idle.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(container.method_10263() + 0.5, container.method_10264(), container.method_10260() + 0.5, 1.0);
            }
            return;
        }
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        // Container is cleared right after, so the sort action is requested once per run.
        bonfie.requestAction("sort_items");
        // If the block changed, getInventory returns null and deposit moves nothing.
        int moved = deposit(getInventory(container));
        // When nothing fit she stays silent and complained keeps its value.
        if (moved > 0) {
            complained = false;
            bonfie.speakToOwner(String.format(DEPOSIT_LINES[bonfie.method_6051().method_43048(DEPOSIT_LINES.length)], moved), 0);
        }
        container = null;
        // Overrides the long cooldown; stop then leaves this value in place.
        rescanCooldown = AFTER_DEPOSIT_COOLDOWN;
    }

    /** Moves every stack of her bag into the container as far as it fits; returns the item count moved. */
    private int deposit(class_1263 dest) {
        // No container means nothing moved.
        if (dest == null) return 0;
        class_1263 bag = bonfie.getBonfieInventory();
        int moved = 0;
        // Walks every bag slot in order; insert shrinks each stack in place, so the count before
        // minus the count after is what went in.
        for (int i = 0; i < bag.method_5439(); i++) {
            class_1799 stack = bag.method_5438(i);
            if (stack.method_7960()) continue;
            int before = stack.method_7947();
            insert(dest, stack);
            moved += before - stack.method_7947();
            // An emptied stack is replaced with the empty-stack constant so the slot reads as
            // empty.
            if (stack.method_7960()) bag.method_5447(i, class_1799.field_8037);
        }
        // Both inventories are marked changed only when something moved.
        if (moved > 0) {
            bag.method_5431();
            dest.method_5431();
        }
        return moved;
    }

    /** Tops up matching stacks first, then fills empty slots; shrinks {@code stack} by what went in. */
    private static void insert(class_1263 dest, class_1799 stack) {
        // First pass tops up partly filled stacks that match the item and its data; for example, a
        // slot at 40 of 64 takes min(24, 30) = 24 of a 30-stack and leaves 6.
        for (int i = 0; i < dest.method_5439() && !stack.method_7960(); i++) {
            class_1799 slot = dest.method_5438(i);
            if (!slot.method_7960() && class_1799.method_31577(slot, stack) && slot.method_7947() < slot.method_7914()) {
                int move = Math.min(slot.method_7914() - slot.method_7947(), stack.method_7947());
                slot.method_7933(move);
                stack.method_7934(move);
            }
        }
        // Second pass: the first empty slot takes a copy of the rest and the stack is emptied,
        // which stops the loop, so each stack uses at most one empty slot.
        for (int i = 0; i < dest.method_5439() && !stack.method_7960(); i++) {
            if (dest.method_5438(i).method_7960()) {
                dest.method_5447(i, stack.method_7972());
                stack.method_7934(stack.method_7947());
            }
        }
    }

    /** Nearest chest or barrel around home with room for at least one of her stacks. */
    private class_2338 findContainer() {
        // Falls back to her own block position when no home is set.
        class_2338 center = bonfie.getHomePos().orElse(bonfie.method_24515());
        class_1263 bag = bonfie.getBonfieInventory();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-SEARCH_RADIUS, -SEARCH_HEIGHT, -SEARCH_RADIUS),
                center.method_10069(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS))) {
            // Positions without a chest or barrel are skipped.
            class_1263 inv = getInventory(pos);
            if (inv == null) continue;
            double d = bonfie.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
            // The distance test comes first, so the room check runs only for containers nearer
            // than the best so far.
            if (d >= bestDist || !hasRoomForAny(inv, bag)) continue;
            bestDist = d;
            // Copied because the iterated position object is reused.
            best = pos.method_10062();
        }
        return best;
    }

    private static boolean hasRoomForAny(class_1263 inv, class_1263 bag) {
        for (int j = 0; j < bag.method_5439(); j++) {
            // True at the first bag slot that fits; empty bag slots are also handed to
            // WorkUtil.hasRoomFor.
            if (WorkUtil.hasRoomFor(inv, bag.method_5438(j))) return true;
        }
        return false;
    }

    /** Only chests and barrels count. */
    private class_1263 getInventory(class_2338 pos) {
        var be = bonfie.method_37908().method_8321(pos);
        // Needs both the chest-or-barrel type test and the inventory pattern; anything else yields
        // null.
        return (be instanceof class_2595 || be instanceof class_3719) && be instanceof class_1263 inv ? inv : null;
    }
}
