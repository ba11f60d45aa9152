package ru.ixlenia.entity.ai;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1352;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1786;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1820;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_3719;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.mood.BonfieMoodSystem;

/**
 * The housekeeping sorting goal. Only runs while {@link BonfieCareTask#SORT} is active —
 * periodically retiles the home area's chests and barrels: every item stack is classified
 * into a functional {@link Category} and each category gets one home chest (the chest already
 * holding the most of that category wins; ties break deterministically).
 * One misplaced stack is moved per cycle.
 *
 * The Bonfie paths to the source chest and moves one misplaced stack into the destination chest.
 */
public class ContainerSortGoal extends class_1352 {

    /**
     * Cooldowns count calls of method_6264 that get past the bed, mode and task checks, not game
     * time. Each such call while cooling down only decrements the counter and returns false.
     */
    private static final int NOTHING_COOLDOWN = 240;
    private static final int FEW_CONTAINERS_COOLDOWN = 400;
    private static final int AFTER_MOVE_COOLDOWN = 40;
    /**
     * Counts calls of method_6268 spent out of reach of the source chest. Once it is exceeded the
     * plan is dropped and replanning waits only AFTER_MOVE_COOLDOWN.
     */
    private static final int APPROACH_TIMEOUT = 300;

    private final BonfieEntity bonfie;
    private int cooldown;
    private int approachTicks;

    /** Plan target: take a stack from {@code sourcePos}, at slot {@code sourceSlot}, to {@code destPos}. */
    private class_2338 sourcePos;
    private class_2338 destPos;
    /**
     * -1 means no slot is planned; performTransfer rejects any slot outside the source inventory.
     */
    private int sourceSlot = -1;
    /** The item planned to move; performTransfer leaves the slot alone once it holds another. */
    private class_1792 sourceItem;

    public ContainerSortGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (bonfie.isLyingInBed()) {
            return false;
        }
        if (bonfie.getMode() != BonfieMode.CARETAKER) {
            return false;
        }
        if (!bonfie.getCareTask().includes(BonfieCareTask.SORT)) {
            return false;
        }
        // The cooldown only runs down while the three checks above pass, so it stays frozen while
        // the Bonfie is in bed, out of CARETAKER mode or without SORT.
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        // planTransfer both answers and fills sourcePos, destPos and sourceSlot. When it returns
        // false it has already set a cooldown.
        return planTransfer();
    }

    @Override
    public boolean method_6266() {
        // The care task is not rechecked here, so a planned move is carried out even if SORT is
        // switched off meanwhile. The run ends once the plan fields are cleared.
        return !bonfie.isLyingInBed()
                && bonfie.getMode() == BonfieMode.CARETAKER
                && sourcePos != null && destPos != null;
    }

    @Override
    public void method_6268() {
        if (sourcePos == null || destPos == null) return;
        // Only the source chest is approached. The destination is written to from wherever the
        // Bonfie stands.
        double distSq = bonfie.method_24515().method_10262(sourcePos);
        if (distSq > 2.5) {
            this.approachTicks++;
            if (this.approachTicks > APPROACH_TIMEOUT) {
                this.sourcePos = null;
                this.destPos = null;
                this.cooldown = AFTER_MOVE_COOLDOWN;
                return;
            }
            // Mood scales the walking speed.
            double speed = 0.7 * BonfieMoodSystem.getWorkEfficiencyMultiplier(bonfie);
            // The path request is reissued on every call while out of reach.
            bonfie.method_5942().method_6337(sourcePos.method_10263() + 0.5, sourcePos.method_10264(), sourcePos.method_10260() + 0.5, speed);
            return;
        }

        this.approachTicks = 0;
        bonfie.method_5942().method_6340();
        bonfie.requestAction("sort_items");
        // The plan is cleared and the short cooldown set whether or not performTransfer moved
        // anything.
        performTransfer();
        this.sourcePos = null;
        this.destPos = null;
        this.cooldown = AFTER_MOVE_COOLDOWN;
    }

    /**
     * Classifies every stack in the home containers, picks home chests for the categories found
     * (biggest current holder wins, ties broken by fewest total items, then position) and selects the first
     * misplaced stack (whose category belongs to a different chest) that has room at its
     * category's home. Returns {@code false} (and sets a cooldown) when there is nothing to do.
     */
    private boolean planTransfer() {
        class_2338 center = bonfie.getHomePos().orElse(bonfie.method_24515());
        // The scan box is 2r+1 wide on each horizontal axis and 13 blocks tall. At the cap of 24
        // that is 49 × 49 × 13 = 31,213 positions read per plan.
        int radius = Math.min(bonfie.getHomeRadius(), 24);
        List<class_2338> containers = findContainers(center, radius);
        // With fewer than two containers there is nowhere to move anything, so the longer cooldown
        // applies.
        if (containers.size() < 2) {
            this.cooldown = FEW_CONTAINERS_COOLDOWN;
            return false;
        }

        Map<class_2338, EnumMap<Category, Integer>> counts = new HashMap<>();
        Map<class_2338, Integer> totalItems = new HashMap<>();
        EnumMap<Category, Integer> categoryTotals = new EnumMap<>(Category.class);
        for (class_2338 pos : containers) {
            class_1263 inv = getInventory(pos);
            // A container that vanished since the scan gets no entry. categoryCount then treats it
            // as holding nothing, but it still competes for homes.
            if (inv == null) continue;
            EnumMap<Category, Integer> map = new EnumMap<>(Category.class);
            int tot = 0;
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 s = inv.method_5438(i);
                if (s.method_7960()) continue;
                Category c = categoryOf(s);
                // Counts are item totals, not stack counts: one stack of 64 outweighs three stacks
                // of 10.
                map.merge(c, s.method_7947(), Integer::sum);
                // Only categories with at least one item reach categoryTotals, so absent
                // categories never get a home.
                categoryTotals.merge(c, s.method_7947(), Integer::sum);
                tot += s.method_7947();
            }
            counts.put(pos, map);
            totalItems.put(pos, tot);
        }

        EnumMap<Category, class_2338> home = assignHomes(containers, counts, totalItems, categoryTotals);

        // Containers are walked in scan order and slots in ascending order. The first misplaced
        // stack whose home has room wins, so a full home chest does not block moves of other
        // categories.
        for (class_2338 pos : containers) {
            class_1263 inv = getInventory(pos);
            if (inv == null) continue;
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 s = inv.method_5438(i);
                if (s.method_7960()) continue;
                class_2338 target = home.get(categoryOf(s));
                // A stack already in its home chest is left alone.
                if (target == null || target.equals(pos)) continue;
                class_1263 destInv = getInventory(target);
                if (destInv != null && hasRoomFor(destInv, s)) {
                    this.sourcePos = pos;
                    this.destPos = target;
                    this.sourceSlot = i;
                    this.sourceItem = s.method_7909();
                    this.approachTicks = 0;
                    return true;
                }
            }
        }

        // Everything sensible is tidied already.
        this.cooldown = NOTHING_COOLDOWN;
        return false;
    }

    /**
     * Assigns each category to a home chest. Categories are processed from the largest (total items
     * across the region) to the smallest so the dominant category claims its best chest first;
     * each chest can be home to at most one category. A
     * category takes the still-unclaimed chest that already holds the most of it, breaking ties by
     * the chest holding the fewest total items, then the lowest packed position. If no unclaimed
     * chest is left, the category reuses the chest with the most of it anyway. The rule is fully
     * deterministic.
     */
    private EnumMap<Category, class_2338> assignHomes(List<class_2338> containers,
                                                      Map<class_2338, EnumMap<Category, Integer>> counts,
                                                      Map<class_2338, Integer> totalItems,
                                                      EnumMap<Category, Integer> categoryTotals) {
        List<Category> cats = new ArrayList<>(categoryTotals.keySet());
        // Largest total comes first, and equal totals fall back to enum order. For example, FOOD
        // and WOOD at 64 each put FOOD first, so FOOD gets first pick of chests.
        cats.sort((first, second) -> {
            int byAmt = Integer.compare(categoryTotals.getOrDefault(second, 0), categoryTotals.getOrDefault(first, 0));
            return byAmt != 0 ? byAmt : Integer.compare(first.ordinal(), second.ordinal());
        });

        EnumMap<Category, class_2338> home = new EnumMap<>(Category.class);
        Set<class_2338> taken = new HashSet<>();
        for (Category c : cats) {
            class_2338 best = null;
            // With best still null, the first unclaimed chest is always accepted. A category no
            // chest holds therefore still claims the emptiest unclaimed chest, then the lowest
            // packed position.
            int bestCount = -1;
            for (class_2338 pos : containers) {
                // Claimed chests are skipped. With nine categories and fewer chests, the later,
                // smaller categories fall through to chestWithMost.
                if (taken.contains(pos)) continue;
                int cnt = categoryCount(counts, pos, c);
                if (best == null
                        || cnt > bestCount
                        || (cnt == bestCount && preferChest(pos, best, totalItems))) {
                    best = pos;
                    bestCount = cnt;
                }
            }
            if (best != null) {
                home.put(c, best);
                taken.add(best);
            } else {
                // chestWithMost ignores claims, so this category shares a chest that is already
                // home to a larger category.
                home.put(c, chestWithMost(containers, counts, c));
            }
        }
        return home;
    }

    /** Tie-break for two chests with equal counts of the same category: prefer the emptier chest, then the lowest packed position. */
    private boolean preferChest(class_2338 cand, class_2338 cur, Map<class_2338, Integer> totalItems) {
        int candTotal = totalItems.getOrDefault(cand, 0);
        int curTotal = totalItems.getOrDefault(cur, 0);
        if (candTotal != curTotal) return candTotal < curTotal;
        return cand.method_10063() < cur.method_10063();
    }

    /** Fallback when no unclaimed chest is left: the chest with the most of {@code c} (ties → lowest packed position). */
    private class_2338 chestWithMost(List<class_2338> containers, Map<class_2338, EnumMap<Category, Integer>> counts, Category c) {
        class_2338 best = null;
        int bestCount = -1;
        for (class_2338 pos : containers) {
            int cnt = categoryCount(counts, pos, c);
            // Starting at -1 lets the first container win even with a count of zero. Later equal
            // counts replace it only with a lower packed position.
            if (cnt > bestCount || (cnt == bestCount && best != null
                    && pos.method_10063() < best.method_10063())) {
                best = pos;
                bestCount = cnt;
            }
        }
        return best;
    }

    private static int categoryCount(Map<class_2338, EnumMap<Category, Integer>> counts, class_2338 chest, Category c) {
        EnumMap<Category, Integer> map = counts.get(chest);
        return map == null ? 0 : map.getOrDefault(c, 0);
    }

    // ---- Classification ------------------------------------------------------------------------

    private static Category categoryOf(class_1799 stack) {
        // Tests run in priority order and the first match wins. An item passing the method_19264
        // check is FOOD even if it also carries a wood or plant tag. The class_1747 check comes
        // last, so mineral, wood, plant and redstone blocks keep their own categories.
        var item = stack.method_7909();
        if (item.method_19264() != null) {
            return Category.FOOD;
        }
        if (isMineral(stack)) {
            return Category.MINERALS;
        }
        if (stack.method_31573(class_3489.field_15539) || stack.method_31573(class_3489.field_15537)) {
            return Category.WOOD;
        }
        if (isPlant(stack)) {
            return Category.PLANTS;
        }
        if (isToolOrCombat(item)) {
            return Category.TOOLS_COMBAT;
        }
        if (isBrewing(item)) {
            return Category.BREWING;
        }
        if (isRedstone(item)) {
            return Category.REDSTONE;
        }
        if (item instanceof class_1747) {
            return Category.BUILDING;
        }
        return Category.MISC;
    }

    /** Tagged gems, a fixed list of mineral items, and blocks carrying one of the ore tags. */
    private static boolean isMineral(class_1799 stack) {
        if (stack.method_31573(class_3489.field_17487)) {
            return true;
        }
        var item = stack.method_7909();
        if (item == class_1802.field_33400 || item == class_1802.field_33401 || item == class_1802.field_33402
                || item == class_1802.field_22019 || item == class_1802.field_8620
                || item == class_1802.field_8695 || item == class_1802.field_27022 || item == class_1802.field_22020
                || item == class_1802.field_22021 || item == class_1802.field_8675 || item == class_1802.field_8397
                || item == class_1802.field_8477 || item == class_1802.field_8687
                || item == class_1802.field_8759 || item == class_1802.field_27063
                || item == class_1802.field_8155) {
            return true;
        }
        class_2248 block = class_2248.method_9503(item);
        // Items whose block lookup gives class_2246.field_10124 are not checked against the block
        // tags below.
        if (block == class_2246.field_10124) {
            return false;
        }
        // Only the block's default state is tested against the tags.
        class_2680 state = block.method_9564();
        return state.method_26164(class_3481.field_29193) || state.method_26164(class_3481.field_28988) || state.method_26164(class_3481.field_23062)
                || state.method_26164(class_3481.field_28989) || state.method_26164(class_3481.field_28990)
                || state.method_26164(class_3481.field_28991) || state.method_26164(class_3481.field_29195)
                || state.method_26164(class_3481.field_29194);
    }

    /** Items carrying one of the plant tags, plus a fixed list of seeds and crops. */
    private static boolean isPlant(class_1799 stack) {
        if (stack.method_31573(class_3489.field_15528) || stack.method_31573(class_3489.field_20344)
                || stack.method_31573(class_3489.field_15543) || stack.method_31573(class_3489.field_15558)) {
            return true;
        }
        var item = stack.method_7909();
        return item == class_1802.field_8861 || item == class_1802.field_8317 || item == class_1802.field_8309
                || item == class_1802.field_8706 || item == class_1802.field_8188 || item == class_1802.field_8324
                || item == class_1802.field_17531 || item == class_1802.field_8648 || item == class_1802.field_17532;
    }

    /** Tools, weapons, armour and similar gear; not building blocks (those are their own category). */
    private static boolean isToolOrCombat(class_1792 item) {
        // instanceof also matches subclasses of these types.
        return item instanceof class_1831 || item instanceof class_1811
                || item instanceof class_1738 || item instanceof class_1819 || item instanceof class_1835
                || item instanceof class_1787 || item instanceof class_1820
                || item instanceof class_1786;
    }

    /** Fixed list of brewing-related items. */
    private static boolean isBrewing(class_1792 item) {
        return item == class_1802.field_8574 || item == class_1802.field_8436
                || item == class_1802.field_8150 || item == class_1802.field_8469
                || item == class_1802.field_8740 || item == class_1802.field_8790
                || item == class_1802.field_8183 || item == class_1802.field_8711
                || item == class_1802.field_8680 || item == class_1802.field_8135
                || item == class_1802.field_8597 || item == class_1802.field_8070
                || item == class_1802.field_8073 || item == class_1802.field_8479
                || item == class_1802.field_8601 || item == class_1802.field_8054
                || item == class_1802.field_8613 || item == class_1802.field_8614;
    }

    /** Fixed list of redstone components. */
    private static boolean isRedstone(class_1792 item) {
        return item == class_1802.field_8725 || item == class_1802.field_8530 || item == class_1802.field_8793
                || item == class_1802.field_8619 || item == class_1802.field_8857 || item == class_1802.field_8249
                || item == class_1802.field_8105 || item == class_1802.field_8537 || item == class_1802.field_8239
                || item == class_1802.field_8878 || item == class_1802.field_8357 || item == class_1802.field_8865
                || item == class_1802.field_8230 || item == class_1802.field_22420 || item == class_1802.field_8566
                || item == class_1802.field_8366 || item == class_1802.field_8643 || item == class_1802.field_8828
                || item == class_1802.field_21086;
    }

    // ---- Transfer ------------------------------------------------------------------------------

    /** Moves one stack from {@code sourceSlot} in the source chest to the first fitting slot of the destination chest. */
    private void performTransfer() {
        class_1263 source = getInventory(sourcePos);
        class_1263 dest = getInventory(destPos);
        // The chest may have changed or been removed since planning, so both inventories and the
        // slot index are checked again.
        if (source == null || dest == null || sourceSlot < 0 || sourceSlot >= source.method_5439()) return;

        class_1799 stack = source.method_5438(sourceSlot);
        // An emptied slot, or one that now holds another item, leaves nothing to move; the caller
        // still clears the plan.
        if (stack.method_7960() || !stack.method_31574(sourceItem)) return;

        // Slots are taken in order and the first empty or mergeable one wins. An empty slot before
        // a partial matching stack therefore receives the whole stack instead of topping that
        // stack up.
        for (int i = 0; i < dest.method_5439(); i++) {
            class_1799 destStack = dest.method_5438(i);
            if (destStack.method_7960()) {
                dest.method_5447(i, stack.method_7972());
                source.method_5447(sourceSlot, class_1799.field_8037);
                source.method_5431();
                dest.method_5431();
                return;
            }
            if (class_1799.method_31577(destStack, stack) && destStack.method_7947() < destStack.method_7914()) {
                // Example of a partial merge: with 60 of 64 in the destination and 10 in the
                // source, 4 move and 6 stay in the source slot for a later cycle.
                int space = destStack.method_7914() - destStack.method_7947();
                int move = Math.min(space, stack.method_7947());
                destStack.method_7933(move);
                stack.method_7934(move);
                source.method_5447(sourceSlot, stack);
                source.method_5431();
                dest.method_5431();
                return;
            }
        }
        // Destination full for this stack; leave the source untouched.
    }

    /**
     * This must use the same slot test as performTransfer. If the two drift apart, plans get
     * picked that the transfer cannot carry out, and each one costs a full approach.
     */
    private boolean hasRoomFor(class_1263 inv, class_1799 stack) {
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 slotStack = inv.method_5438(i);
            if (slotStack.method_7960()) return true;
            if (class_1799.method_31577(slotStack, stack) && slotStack.method_7947() < slotStack.method_7914()) {
                return true;
            }
        }
        return false;
    }

    private class_1263 getInventory(class_2338 pos) {
        var be = bonfie.method_37908().method_8321(pos);
        // Returns null for a missing block entity or one that is not a class_1263; every caller
        // skips null.
        return be instanceof class_1263 inv ? inv : null;
    }

    // ---- Container search ----------------------------------------------------------------------

    private List<class_2338> findContainers(class_2338 center, int radius) {
        List<class_2338> result = new ArrayList<>();
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -6, -radius), center.method_10069(radius, 6, radius))) {
            var be = bonfie.method_37908().method_8321(pos);
            // Only block entities of these two types count as containers. Other class_1263 blocks
            // are neither scanned nor used as homes.
            if (be instanceof class_2595 || be instanceof class_3719) {
                result.add(pos.method_10062());
            }
        }
        return result;
    }

    /** Functional item categories the sorter tiles the home area into. */
    private enum Category {
        FOOD, MINERALS, WOOD, PLANTS, TOOLS_COMBAT, BREWING, REDSTONE, BUILDING, MISC
    }
}
