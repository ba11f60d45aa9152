/*
 * Drives a tamed companion through care tasks, guarding and the treasure hunt on a test host, then
 * checks blocks, containers and chat after ticking. Each test builds a fresh HostFixture and
 * places blocks and filled containers through the helpers. It then switches her into a mode and
 * task by sending the same packets the care screen sends. f.until ticks until a condition holds,
 * and the remaining asserts follow. The helpers share no state: every block sits at y 64, and
 * crops are planted on farmland one block below.
 */
package ru.ixlenia;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.entity.ai.SmeltingGoal;
import ru.ixlenia.network.BonfieNetworking;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;
import static ru.ixlenia.HostFixture.TASK_REFUSALS;

/** Jobs 44-53: care tasks (SET_MODE CARETAKER, SET_CARE_TASK), guarding home and the treasure hunt. */
class CareGoalsTest {

    // ---- helpers ----

    private static BonfieEntity task(HostFixture f, BonfieEntity b, BonfieCareTask task) {
        // Only the task id goes out, as one byte; the mode is left as it is, so tests wanting
        // CARETAKER go through care, while the books and smithing test sends the task alone.
        f.send(BonfieNetworking.SET_CARE_TASK, b, buf -> buf.writeByte(task.getId()));
        return b;
    }

    /** The player's way: mode CARETAKER, then the task row of the care screen. */
    private static BonfieEntity care(HostFixture f, BonfieCareTask task) {
        BonfieEntity b = f.tamed();
        // The mode packet comes before the task packet, the same order the care screen uses.
        f.mode(b, BonfieMode.CARETAKER);
        return task(f, b, task);
    }

    private static class_1799 stack(String id, int n) {
        // The id is looked up in class_7923.field_41178 as given, so every caller passes it with
        // its namespace.
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), n);
    }

    private static class_1263 box(HostFixture f, int x, int z, String block, class_1799... items) {
        // Every block passed here has a block entity that casts to class_1263 on the next line;
        // the chest, barrel, furnaces and brewing stand used below all do.
        f.host.place(x, 64, z, "minecraft:" + block);
        class_1263 inv = (class_1263) f.host.getOverworld().method_8321(new class_2338(x, 64, z));
        // The loop index is the slot, so stacks land in slots 0, 1, 2… in argument order; with no
        // items the container stays as placed.
        for (int i = 0; i < items.length; i++) inv.method_5447(i, items[i]);
        return inv;
    }

    /**
     * Sums stack sizes over every slot whose item id matches, so split stacks add up: oak logs 20
     * and 16 in two slots count as 36.
     */
    private static int count(class_1263 inv, String id) {
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++)
            if (class_7923.field_41178.method_10221(inv.method_5438(i).method_7909()).toString().equals("minecraft:" + id))
                n += inv.method_5438(i).method_7947();
        return n;
    }

    private static void crop(HostFixture f, int x, int z, String crop) {
        // The crop stands at y 64 on farmland at y 63, so at() reads the crop itself back.
        f.host.place(x, 63, z, "minecraft:farmland");
        f.host.place(x, 64, z, "minecraft:" + crop);
    }

    /**
     * Returns the block-state string at y 64, such as minecraft:wheat[age=0], which the crop
     * asserts compare against.
     */
    private static String at(HostFixture f, int x, int z) {
        return f.host.peek(x, 64, z);
    }

    // ---- 44-51: care tasks ----

    @Test
    void sortGathersEachKindInOneContainerAndLeavesOtherBlocksAlone() {
        HostFixture f = new HostFixture();
        class_1263 a = box(f, 5, 5, "chest", stack("minecraft:raw_iron", 10), stack("minecraft:oak_log", 16), stack("minecraft:bread", 5));
        class_1263 barrel = box(f, 5, 8, "barrel", stack("minecraft:oak_log", 20));
        class_1263 d = box(f, 8, 5, "chest", stack("minecraft:iron_ingot", 3));
        // A furnace is no chest or barrel: the sorter neither takes from it nor fills it.
        class_1263 furnace = box(f, 8, 8, "furnace", stack("minecraft:beef", 2));
        BonfieEntity b = care(f, BonfieCareTask.SORT);
        assertEquals(BonfieMode.CARETAKER, b.getMode());
        assertTrue(f.chatContains("по дому: сортировка сундуков."));
        // Each kind ends up in one container. The 16 logs from chest a join the barrel's 20 (16 +
        // 20 = 36), the three ingots from d move to a, and the five breads from a move to d.
        f.until(1500, () -> count(barrel, "oak_log") == 36 && count(a, "iron_ingot") == 3 && count(d, "bread") == 5);
        // Raw iron is a kind of its own, not gathered with the ingots, so all 10 stay in chest a.
        assertEquals(10, count(a, "raw_iron"));
        assertEquals(0, count(a, "oak_log") + count(a, "bread") + count(d, "iron_ingot"));
        assertEquals(2, count(furnace, "beef"));
    }

    @Test
    void smeltingFuelsFurnacesCarriesOreAndFoodAndStoresTheResult() {
        HostFixture f = new HostFixture();
        class_1263 chest = box(f, 5, 5, "chest", stack("minecraft:raw_iron", 3), stack("minecraft:beef", 2),
                stack("minecraft:cobblestone", 4), stack("minecraft:coal", 16));
        box(f, 8, 2, "blast_furnace");
        box(f, 8, 8, "smoker");
        care(f, BonfieCareTask.COOK);
        // The only fuel is the chest's 16 coal; three raw iron must come back as three ingots and
        // two beef as two cooked beef, into the same chest.
        f.until(3000, () -> count(chest, "iron_ingot") == 3 && count(chest, "cooked_beef") == 2);
        assertEquals(0, count(chest, "raw_iron") + count(chest, "beef"));
        // Cobblestone is no ore or food: she leaves it in the chest.
        assertEquals(4, count(chest, "cobblestone"));
    }

    @Test
    void smeltingLeavesWhatDoesNotFitInTheChestInTheOutputSlot() {
        HostFixture f = new HostFixture();
        class_1263 chest = box(f, 5, 5, "chest");
        // Slots 0 to 25 are full of cobblestone and slot 26 holds 63 ingots, so the chest has room
        // for exactly one more ingot.
        for (int i = 0; i < 26; i++) chest.method_5447(i, stack("minecraft:cobblestone", 64));
        chest.method_5447(26, stack("minecraft:iron_ingot", 63));
        class_1263 furnace = box(f, 8, 2, "blast_furnace");
        // Slot 2 of the blast furnace is preloaded with eight ingots as finished output.
        furnace.method_5447(2, stack("minecraft:iron_ingot", 8));
        care(f, BonfieCareTask.COOK);
        // 63 + 1 = 64 fills the last free room in the chest.
        f.until(1000, () -> count(chest, "iron_ingot") == 64);
        f.host.tick(200);
        // The 200 extra ticks show she does not keep taking: 8 − 1 = 7 ingots stay in the output
        // slot.
        assertEquals(7, count(furnace, "iron_ingot"));

        // A furnace walled in is given up after one approach: the coal goes back and the goal lets go.
        HostFixture g = new HostFixture();
        class_1263 coal = box(g, 5, 5, "chest", stack("minecraft:coal", 8));
        // Stone over 6..10 with air carved at 7..9 leaves a closed 5×3×5 shell whose hollow holds
        // the furnace at 8, 8.
        g.host.fill(6, 64, 6, 10, 66, 10, "minecraft:stone");
        g.host.fill(7, 64, 7, 9, 66, 9, "minecraft:air");
        box(g, 8, 8, "furnace");
        BonfieEntity b = care(g, BonfieCareTask.COOK);
        // The goal must first start (within 200 ticks) and then stop (within 400 more); checking
        // only the second could pass without her ever trying.
        g.until(200, () -> smelting(b));
        g.until(400, () -> !smelting(b));
        // All eight coal back in the chest means nothing was left in the unreachable furnace.
        assertEquals(8, count(coal, "coal"));
    }

    private static boolean smelting(BonfieEntity b) {
        // True while any running goal is a SmeltingGoal; the walled-furnace check above relies on
        // it turning false again.
        return b.getGoalSelector().getRunningGoals().stream().anyMatch(g -> g instanceof SmeltingGoal);
    }

    @Test
    void cropsRipeOnesAreHarvestedAndReplantedGreenOnesLeft() {
        HostFixture f = new HostFixture();
        // Two ripe wheat, one ripe carrot and one wheat at age 3; only the first three should be
        // picked.
        crop(f, 4, 6, "wheat[age=7]");
        crop(f, 5, 6, "wheat[age=7]");
        crop(f, 6, 6, "carrots[age=7]");
        crop(f, 7, 6, "wheat[age=3]");
        BonfieEntity b = care(f, BonfieCareTask.CROPS);
        class_1263 bag = b.getBonfieInventory();
        // Exactly two wheat, one per ripe plant, but at least two carrots, since the ripe carrots
        // may yield more than one.
        f.until(600, () -> count(bag, "wheat") == 2 && count(bag, "carrot") >= 2);
        // A harvested plant is replanted in place at age 0, not left as bare farmland.
        assertEquals("minecraft:wheat[age=0]", at(f, 4, 6));
        assertEquals("minecraft:carrots[age=0]", at(f, 6, 6));
        assertEquals("minecraft:wheat[age=3]", at(f, 7, 6));
        // After the round she reports in chat, and either of the two lines is accepted.
        f.until(600, () -> f.chatContains("ничего не созрело") || f.chatContains("новое ещё растёт"));
    }

    @Test
    void brewingFillsTheStandsFreeSlotsKeepsTheRestAndWaitsItsCooldown() {
        HostFixture f = new HostFixture();
        // One slot already holds a bottle: two potions go into the stand, the third to her bag.
        class_1263 stand = box(f, 6, 6, "brewing_stand", stack("minecraft:glass_bottle", 1));
        BonfieEntity b = care(f, BonfieCareTask.BREW);
        class_1263 bag = b.getBonfieInventory();
        f.until(600, () -> count(bag, "potion") == 1);
        // The bottle already in the stand is neither used nor moved.
        assertEquals(1, count(stand, "glass_bottle"));
        assertEquals(2, count(stand, "potion"));
        // The stand's slot 1 is compared with her bag's slot 0 through class_1799.method_31577.
        assertTrue(class_1799.method_31577(stand.method_5438(1), bag.method_5438(0)), "one potion kind per batch");
        assertTrue(stand.method_5438(1).hasNbt(), "a real potion, not a water bottle");
        f.host.tick(500);
        // 500 ticks after the batch there is still only one potion in her bag, so the cooldown
        // outlasts that wait.
        assertEquals(1, count(bag, "potion"), "no second batch during the cooldown");
    }

    @Test
    void cookingNeedsACraftingTableThenHandsOverADish() {
        HostFixture f = new HostFixture();
        f.host.place(6, 64, 6, "minecraft:smithing_table");
        BonfieEntity b = care(f, BonfieCareTask.COOKFOOD);
        // For 400 ticks she crafts nothing with only the smithing table nearby.
        f.host.tick(400);
        assertEquals(0, b.countInventoryItems(), "a smithing table is no kitchen");
        // The crafting table is placed only after that wait, so the dish that follows can be
        // credited to it alone.
        f.host.place(4, 64, 6, "minecraft:crafting_table");
        f.until(800, () -> b.countInventoryItems() > 0);
        assertTrue(f.chatContains("Готово! Испекла "));
    }

    @Test
    void masonCutsEightStonesABatchAndStopsWhenTheCutterIsGone() {
        HostFixture f = new HostFixture();
        f.host.place(6, 64, 6, "minecraft:stonecutter");
        BonfieEntity b = care(f, BonfieCareTask.MASON);
        // The first batch gives eight items, and the work animation is WORK_SORT while she is at
        // the cutter.
        f.until(400, () -> b.countInventoryItems() == 8);
        assertEquals(BonfieEntity.WORK_SORT, b.getWorkAnim());
        f.until(300, () -> b.countInventoryItems() == 16);
        // Replacing the stonecutter with air ends the task: after 300 more ticks the count stays
        // at 16 and the animation falls back to WORK_NONE.
        f.host.place(6, 64, 6, "minecraft:air");
        f.host.tick(300);
        assertEquals(16, b.countInventoryItems());
        assertEquals(BonfieEntity.WORK_NONE, b.getWorkAnim());
    }

    @Test
    void booksAndSmithingWorkAtTheirBlocksAndSaySoWhenThereIsNone() {
        // Her lines with a 1200-tick gap wait until she is 200 ticks old.
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.tick(200);
        task(f, b, BonfieCareTask.BOOKS);
        f.host.tick(20);
        // With no bookshelf near her, one of two chat lines about the missing shelves is expected.
        assertTrue(f.chatContains("книжных полок") || f.chatContains("Полок с книгами"));
        f.host.place(6, 64, 6, "minecraft:bookshelf");
        // Exactly one item, either a book or an enchanted book.
        f.until(1200, () -> count(b.getBonfieInventory(), "book") + count(b.getBonfieInventory(), "enchanted_book") == 1);

        HostFixture g = new HostFixture();
        BonfieEntity s = g.tamed();
        g.host.tick(200);
        task(g, s, BonfieCareTask.SMITH);
        g.host.tick(20);
        assertTrue(g.chatContains("стол кузнеца"));
        g.host.place(6, 64, 6, "minecraft:smithing_table");
        // The same pattern for smithing: the absence line first, then one item in slot 0 once the
        // table stands.
        g.until(1200, () -> s.countInventoryItems() == 1);
        // method_12832 is the id without its namespace, which is why the pattern below has no
        // prefix.
        String tool = class_7923.field_41178.method_10221(s.getBonfieInventory().method_5438(0).method_7909()).method_12832();
        assertTrue(tool.matches("(stone|iron|golden|diamond)_(pickaxe|axe|shovel|hoe|sword)"), tool);
        assertTrue(g.chatContains(" из "));
    }

    @Test
    void allDoesEachCareTaskInTurn() {
        HostFixture f = new HostFixture();
        // One scene for all eight goals: the chest feeds sorting and smelting, and each
        // workstation and the ripe potato give one goal its target.
        box(f, 5, 5, "chest", stack("minecraft:raw_iron", 2), stack("minecraft:coal", 8), stack("minecraft:oak_log", 5));
        class_1263 barrel = box(f, 5, 7, "barrel", stack("minecraft:oak_log", 6));
        class_1263 furnace = box(f, 7, 5, "furnace");
        class_1263 stand = box(f, 0, 6, "brewing_stand");
        f.host.place(-2, 64, 6, "minecraft:crafting_table");
        f.host.place(-2, 64, 0, "minecraft:stonecutter");
        f.host.place(0, 64, -3, "minecraft:bookshelf");
        f.host.place(4, 64, -3, "minecraft:smithing_table");
        crop(f, 2, 8, "potatoes[age=7]");
        BonfieEntity b = care(f, BonfieCareTask.ALL);
        Set<String> ran = new HashSet<>();
        Set<String> all = Set.of("ContainerSortGoal", "SmeltingGoal", "CropHarvestGoal", "BrewPotionGoal",
                "CookFoodGoal", "StonecutterMasonGoal", "SortBooksGoal", "SmithToolsGoal");
        // Ticks one at a time for up to 3000 ticks, recording the class name of every running goal
        // each tick; the loop stops as soon as all eight names are seen.
        for (int t = 0; t < 3000 && !ran.containsAll(all); t++) {
            f.host.tick(1);
            b.getGoalSelector().getRunningGoals().forEach(g -> ran.add(g.getClass().getSimpleName()));
        }
        assertTrue(ran.containsAll(all), ran.toString());
        // The chest's five logs join the barrel's six: 5 + 6 = 11.
        assertEquals(11, count(barrel, "oak_log"));
        // The stand starts empty, so all three of its potion slots are filled.
        assertEquals(3, count(stand, "potion"));
        assertTrue(count(b.getBonfieInventory(), "potato") > 0);
        // Coal left in the furnace shows the smelting goal fueled it.
        assertTrue(count(furnace, "coal") > 0);
    }

    @Test
    void careIsRefusedOnLowMoodAndIgnoredForAStranger() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Mood and affection at 10 are low enough for both requests to be refused.
        b.setMood(10f);
        b.setAffection(10f);
        f.mode(b, BonfieMode.CARETAKER);
        task(f, b, BonfieCareTask.SORT);
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        // Exactly two refusals from TASK_REFUSALS, and no care announcement follows.
        assertEquals(2, f.refusals(0, TASK_REFUSALS), f.chat().toString());
        assertFalse(f.chatContains("по дому"));
        // A refused care mode leaves no home set.
        assertTrue(b.getHomePos().isEmpty());

        // Spawned from an egg, not tamed through the fixture, so the player is not her owner.
        BonfieEntity stranger = (BonfieEntity) f.host.useSpawnEgg(-5, 63, -5);
        f.host.tick(1);
        task(f, stranger, BonfieCareTask.SORT);
        assertEquals(BonfieMode.FOLLOW, stranger.getMode());
        // The refusal count is still 2, so the stranger answers the task packet with nothing.
        assertEquals(2, f.refusals(0, TASK_REFUSALS));
        assertFalse(f.chatContains("по дому"));
    }

    // ---- 52-53: guard and treasure ----

    @Test
    void guardKillsHostilesNearHomeSparesCreepersAndFarOnesThenPatrols() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.mode(b, BonfieMode.GUARD);
        // Entering GUARD gives her a home position, which orElseThrow requires.
        class_2338 home = b.getHomePos().orElseThrow();
        // A stone patch at z 42..46 gives the far zombie at 2.5, 44.5 ground to stand on.
        f.host.fill(0, 63, 42, 4, 63, 46, "minecraft:stone");
        class_1297 far = f.host.spawn("minecraft:zombie", 2.5, 64, 44.5);
        class_1297 creeper = f.host.spawn("minecraft:creeper", 6.5, 64, -5.5);
        class_1297 near = f.host.spawn("minecraft:zombie", 12.5, 64, 12.5);
        // Only the zombie at 12.5, 12.5 has to die; the 100 extra ticks give her time to go after
        // the others if she were going to.
        f.until(600, () -> !near.method_5805());
        f.host.tick(100);
        assertTrue(far.method_5805());
        assertTrue(creeper.method_5805());
        // With both spared mobs still alive, she must hold no target.
        assertNull(b.method_5968());
        double moved = 0;
        for (int t = 0; t < 400; t++) {
            f.host.tick(1);
            // Keeps the largest horizontal distance from home over the 400 ticks, and checks each
            // tick that any path target stays within 40 blocks of home on both axes.
            moved = Math.max(moved, Math.hypot(b.method_23317() - home.method_10263(), b.method_23321() - home.method_10260()));
            class_2338 goal = b.method_5942().method_6355();
            if (goal != null) assertTrue(Math.abs(goal.method_10263() - home.method_10263()) <= 40 && Math.abs(goal.method_10260() - home.method_10260()) <= 40);
        }
        assertTrue(moved > 2, "she walks her rounds");
    }

    @Test
    void treasureHuntLeadsToATaggedStructureWaitsForTheOwnerThenCoolsDown() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.mode(b, BonfieMode.TREASURE);
        // With no structure placed she says so in chat, drops back to FOLLOW and keeps the hunt
        // ready.
        f.until(20, () -> f.chatContains("нет ни одной наземной структуры"));
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        assertTrue(b.isTreasureReady());

        // A village is no treasure: she passes it by.
        f.host.placeStructure("minecraft:village_plains", 6, 64, -6);
        // The shipwreck at 30, 22 is the only target, since the village is passed by.
        f.host.placeStructure("minecraft:shipwreck", 30, 64, 22);
        f.mode(b, BonfieMode.TREASURE);
        assertTrue(f.chatContains("Я чую сокровища!"));
        f.until(400, () -> f.chatContains("Я подожду, догоняй!"));
        assertEquals(BonfieMode.TREASURE, b.getMode());
        // While she waits, method_5942().method_6357() must hold.
        assertTrue(b.method_5942().method_6357());
        f.until(400, () -> {
            // Each check puts the player two blocks west of her, so she sees the owner caught up
            // and walks on until she reaches the site and switches to FOLLOW.
            f.host.teleport(b.method_23317() - 2, 64, b.method_23321());
            return b.getMode() == BonfieMode.FOLLOW;
        });
        assertTrue(f.chatContains("Мы на месте!"));
        // She must end within 12 blocks of the shipwreck's block centre, 30.5, 22.5.
        assertTrue(Math.hypot(b.method_23317() - 30.5, b.method_23321() - 22.5) < 12);
        // A finished hunt starts the cooldown, so it is no longer ready.
        assertFalse(b.isTreasureReady());
    }
}
