/*
 * Runs as an entity goal in gather mode that walks her to the nearest dropped item her bag can
 * take and picks up as much of it as fits. The start check scans a box around her once its
 * 20-check cooldown has run out. Each tick walks her to the target; in reach, she picks it up and
 * at once retargets the next item that fits, so one run can clear several drops. The run ends when
 * the target is null or no longer alive, or when the approach times out.
 */
package ru.ixlenia.entity.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * In gather mode, walks to items lying near her (the drops of a hunt, or her own overflow) and
 * puts them in her bag as far as it has room. A stack that does not fit is left where it lies,
 * so she never circles her own overflow.
 */
public class PickupItemsGoal extends class_1352 {

    /**
     * The box is her bounding box grown by 12 on each horizontal side and 4 up and down.
     */
    private static final double SEARCH_RADIUS = 12.0;
    private static final double SEARCH_HEIGHT = 4.0;
    /**
     * Short cooldown, so new drops are noticed within about 20 start checks.
     */
    private static final int RESCAN_COOLDOWN = 20;
    /** Squared distance to the item: 1.5 blocks. */
    private static final double REACH_SQ = 2.25;
    private static final int APPROACH_TIMEOUT = 200;

    private static final String[] PICKUP_LINES = {
            "Подобрала %s. В хозяйстве всё пригодится!",
            "Ой, тут что-то лежит... %s! Забираю.",
            "Ничего не пропадёт: %s теперь у меня в сумке."
    };

    private final BonfieEntity bonfie;
    /**
     * Item entity she is walking to; null ends the run.
     */
    private class_1542 target;
    private int approachTicks;
    private int rescanCooldown;

    public PickupItemsGoal(BonfieEntity bonfie) {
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
        target = findItem();
        if (target == null) {
            rescanCooldown = RESCAN_COOLDOWN;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // An item that stops being alive, for instance because it was taken or removed, ends the
        // run.
        return isActive() && target != null && target.method_5805();
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.GATHER;
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        target = null;
        rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (target == null) return;
        // Aims at the item's own position rather than a block centre, since items can lie anywhere
        // inside a block.
        double x = target.method_23317(), y = target.method_23318(), z = target.method_23321();
        bonfie.method_5988().method_20248(x, y, z);
        // Squared distance between her and the item; above 2.25 she keeps walking.
        if (bonfie.method_5858(target) > REACH_SQ) {
            if (++approachTicks > APPROACH_TIMEOUT) {
                target = null;
                return;
            }
            // A new path is requested only when navigation is idle.
            if (bonfie.method_5942().method_6357()) {
                bonfie.method_5942().method_6337(x, y, z, 1.0);
            }
            return;
        }
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        pickUp(target);
        // Straight on to the next item in range, if any fits.
        target = findItem();
    }

    private void pickUp(class_1542 item) {
        // Offers a copy to her bag, so the entity's stack is changed only by the explicit shrink
        // below.
        class_1799 stack = item.method_6983();
        if (stack.method_7960()) return;
        // Read before the stack is shrunk, because an emptied stack no longer names the item.
        String name = stack.method_7964().getString();
        class_1799 left = bonfie.getBonfieInventory().method_5491(stack.method_7972());
        // The remainder gives the amount taken; for example, with 20 offered and 5 handed back, 15
        // are taken and the item keeps 5.
        int taken = stack.method_7947() - left.method_7947();
        // When nothing fit there is no action, no line, and the item stays where it is.
        if (taken <= 0) return;
        bonfie.requestAction("pickup_item");
        stack.method_7934(taken);
        // Removed from the world only once its stack is used up.
        if (stack.method_7960()) item.method_31472();
        bonfie.speakToOwner(String.format(PICKUP_LINES[bonfie.method_6051().method_43048(PICKUP_LINES.length)], name), 600);
    }

    /** Nearest living item entity whose stack her bag has room for. */
    private class_1542 findItem() {
        // Searches relative to her, not to home.
        class_238 box = bonfie.method_5829().method_1009(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS);
        class_1263 inv = bonfie.getBonfieInventory();
        // Keeps only live, non-empty items her bag has room for; an item that cannot fit is never
        // targeted, which stops her circling it.
        List<class_1542> items = bonfie.method_37908().method_8390(class_1542.class, box,
                e -> e.method_5805() && !e.method_6983().method_7960() && WorkUtil.hasRoomFor(inv, e.method_6983()));
        // Nearest by squared distance, or null when nothing qualifies.
        return items.stream().min(Comparator.comparingDouble(bonfie::method_5858)).orElse(null);
    }
}
