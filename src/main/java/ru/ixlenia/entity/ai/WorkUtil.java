package ru.ixlenia.entity.ai;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.mood.BonfieMoodSystem;

/**
 * Shared block-breaking logic for work tasks.
 * Breaks a block, collects drops and pours them into the companion's inventory.
 */
public final class WorkUtil {

    public static final class_1799 AXE = new class_1799(class_1802.field_8556);
    public static final class_1799 PICKAXE = new class_1799(class_1802.field_8377);

    private WorkUtil() {}

    /**
     * Instantly breaks the block at pos, adding drops to the companion's inventory
     * (overflow drops to the ground). Does nothing if the target is air.
     */
    public static void breakIntoInventory(BonfieEntity bonfie, class_2338 pos, class_1799 tool) {
        // Returns before touching the world unless it is a class_3218, so on any other world
        // nothing is broken and nothing is collected.
        if (!(bonfie.method_37908() instanceof class_3218 world)) {
            return;
        }
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return;
        }
        // Drops are gathered while the block is still in place, because both lookups at pos read
        // the world as it is right now.
        List<class_1799> drops = class_2248.method_9609(state, world, pos, world.method_8321(pos),
                bonfie, tool);
        world.method_8651(pos, false, bonfie);
        for (class_1799 drop : drops) {
            bonfie.addToInventoryOrDrop(drop);
        }
    }

    /** Whether her bag still has an empty slot. */
    public static boolean hasFreeSlot(BonfieEntity bonfie) {
        var bag = bonfie.getBonfieInventory();
        for (int i = 0; i < bag.method_5439(); i++) {
            if (bag.method_5438(i).method_7960()) return true;
        }
        return false;
    }

    /** Whether the inventory has an empty slot, or a matching stack not yet full. */
    public static boolean hasRoomFor(class_1263 inv, class_1799 stack) {
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 slotStack = inv.method_5438(i);
            if (slotStack.method_7960()) return true;
            if (class_1799.method_31577(slotStack, stack) && slotStack.method_7947() < slotStack.method_7914()) {
                return true;
            }
        }
        return false;
    }

    /** Ticks a task should take, modulated by mood (happy = faster). */
    public static int workTicks(BonfieEntity bonfie, int baseTicks) {
        float mult = BonfieMoodSystem.getWorkEfficiencyMultiplier(bonfie);
        // For example, base 40 gives round(40 / 1.5) = 27 when happy and round(40 / 0.6) = 67 when
        // sad. The floor of 4 applies for tiny bases, such as 5 / 1.5 = 3 → 4.
        return Math.max(4, Math.round(baseTicks / mult));
    }

    /** Blocks the companion auto-clears when they block its path. */
    public static boolean isClearableObstacle(class_2680 state) {
        // Air never counts, so an empty space is never "cleared".
        if (state.method_26215()) return false;
        return state.method_26164(class_3481.field_15503)
                || state.method_26164(class_3481.field_44471)
                || state.method_26164(class_3481.field_20339)
                || state.method_26164(class_3481.field_15462)
                || state.method_26204() instanceof class_2541;
    }

    /**
     * Clears a clearable obstacle directly in front (feet or head level), storing the drops.
     * @return true if something was broken.
     */
    public static boolean clearObstacleAhead(BonfieEntity bonfie, class_2350 dir) {
        class_2338 feet = bonfie.method_24515();
        // The feet-level block is tried before the head-level block. Only the first hit is broken,
        // so a two-high obstacle needs two calls.
        for (class_2338 p : new class_2338[]{feet.method_10093(dir), feet.method_10084().method_10093(dir)}) {
            class_2680 st = bonfie.method_37908().method_8320(p);
            if (isClearableObstacle(st)) {
                // The same AXE stack is used as the tool whatever the block is.
                breakIntoInventory(bonfie, p, AXE);
                return true;
            }
        }
        return false;
    }
}
