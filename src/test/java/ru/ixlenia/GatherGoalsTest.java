/*
 * Tests each gather task of a tamed Bonfie end to end. The gather helper sends SET_GATHER_TASK
 * with the task id, as the menu row does, and checks that she is in GATHER mode with that task.
 * Each test then builds terrain with fill and place, ticks until her bag (summed by bag) reaches a
 * goal, and inspects the blocks, mobs or loose items left behind. Several tests build a second
 * fixture so a separate case starts with no leftover state, and fillBag writes straight into her
 * inventory to set up full or nearly full bags for the pickup and deposit rules.
 */
package ru.ixlenia;

import net.minecraft.class_1263;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1472;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4481;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.network.BonfieNetworking;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 34-43: the gather goals, each started by the gather-task row (SET_GATHER_TASK) as the menu sends it. */
class GatherGoalsTest {

    /**
     * Resolves an item by id through class_7923.field_41178; bag, fillBag and the stacks built in
     * the tests all go through it.
     */
    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(new class_2960(id));
    }

    /**
     * Assertions below compare against bare names such as "air" or "oak_sapling", so this returns
     * the block's id without its namespace.
     */
    private static String block(HostFixture f, int x, int y, int z) {
        return class_7923.BLOCK.method_10221(f.host.getOverworld().method_8320(new class_2338(x, y, z)).method_26204()).method_12832();
    }

    /**
     * Adds up the counts of every matching slot, so an item split over several stacks is reported
     * as one total.
     */
    private static int bag(BonfieEntity b, String id) {
        class_1263 inv = b.getBonfieInventory();
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item(id))) n += inv.method_5438(i).method_7947();
        return n;
    }

    /** Fills her bag: the first slots with the given stacks, the rest with fill, leaving the last `free` slots empty. */
    private static void fillBag(BonfieEntity b, class_1799 fill, int free, class_1799... first) {
        class_1263 inv = b.getBonfieInventory();
        // The free tail is checked first, so it wins over first when the two overlap, and
        // fill.method_7972() is called once for each slot rather than placing fill itself in many
        // slots.
        for (int i = 0; i < inv.method_5439(); i++)
            inv.method_5447(i, i >= inv.method_5439() - free ? class_1799.field_8037 : i < first.length ? first[i] : fill.method_7972());
    }

    /**
     * Starts the task through the network packet rather than a setter, so each test also covers
     * the handler setting both the mode and the task.
     */
    private static BonfieEntity gather(HostFixture f, BonfieGatherTask task) {
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.SET_GATHER_TASK, b, buf -> buf.writeByte(task.getId()));
        assertEquals(BonfieMode.GATHER, b.getMode());
        assertEquals(task, b.getGatherTask());
        return b;
    }

    /**
     * Counts chat lines containing the fragment; tests use it to prove that a line was said
     * exactly once.
     */
    private static long lines(HostFixture f, String part) {
        return f.chat().stream().filter(l -> l.contains(part)).count();
    }

    /**
     * Spawns a loose item entity at y 64 directly in the overworld, outside her own drops.
     */
    private static class_1542 drop(HostFixture f, String id, int count, double x, double z) {
        class_1542 e = new class_1542(f.host.getOverworld(), x, 64, z, new class_1799(item(id), count));
        f.host.getOverworld().method_8649(e);
        return e;
    }

    @Test
    void chopTreesFellsEachTreeAndReplantsOnlyOnSoil() {
        HostFixture f = new HostFixture();
        f.host.fill(8, 64, 8, 8, 68, 8, "minecraft:oak_log");
        f.host.fill(7, 67, 7, 9, 69, 9, "minecraft:oak_leaves");
        // The oak log column runs from y 64 to 68 and the leaves box covers 67 to 69, so refilling
        // 67 and 68 with logs restores the trunk the leaves overwrote: 5 oak logs in all.
        f.host.fill(8, 67, 8, 8, 68, 8, "minecraft:oak_log");
        // The birch trunk of 3 logs stands on stone, so after felling it no sapling may be planted
        // there.
        f.host.place(-4, 63, 6, "minecraft:stone");
        f.host.fill(-4, 64, 6, -4, 66, 6, "minecraft:birch_log");
        BonfieEntity b = gather(f, BonfieGatherTask.CHOP);
        assertTrue(f.chatContains("берусь за дело: рубка деревьев"));
        // Waits for exactly 5 oak and 3 birch logs, the two trunk sizes built above; the leaf
        // block at 8,69,8 must survive because only logs are taken.
        f.until(1500, () -> bag(b, "oak_log") == 5 && bag(b, "birch_log") == 3);
        assertEquals("oak_sapling", block(f, 8, 64, 8));
        assertEquals("air", block(f, -4, 64, 6), "no sapling on stone");
        assertEquals("oak_leaves", block(f, 8, 69, 8));
    }

    @Test
    void mineTunnelCutsStoneTakesOreAndTurnsAwayFromWater() {
        HostFixture f = new HostFixture();
        // An 11 by 4 by 11 block of stone with coal at x 6 and water at x 8 in the same row, so a
        // tunnel along +x meets the ore first and then the water.
        f.host.fill(4, 64, -3, 14, 67, 7, "minecraft:stone");
        f.host.place(6, 65, 2, "minecraft:coal_ore");
        f.host.place(8, 65, 2, "minecraft:water");
        BonfieEntity b = gather(f, BonfieGatherTask.MINE);
        // Her turn-aside line may fall inside the gap after her start line; the tunnel shows the turn.
        f.until(1500, () -> bag(b, "cobblestone") >= 70);
        // One coal from the single ore, x 7 cut, the water at x 8 left in place and stone still at
        // x 9 show that she stopped before the water and turned.
        assertEquals(1, bag(b, "coal"));
        assertEquals("air", block(f, 7, 65, 2));
        assertEquals("water", block(f, 8, 65, 2));
        assertEquals("stone", block(f, 9, 65, 2));

        // Water in her first face, more rock to the south: the south branch starts at its first slice.
        HostFixture g = new HostFixture();
        g.host.fill(3, 64, 1, 5, 66, 3, "minecraft:stone");
        g.host.fill(1, 64, 3, 3, 66, 5, "minecraft:stone");
        g.host.fill(1, 64, 5, 1, 66, 5, "minecraft:air");
        g.host.place(3, 64, 1, "minecraft:water");
        gather(g, BonfieGatherTask.MINE);
        // Air at both 2,65,4 and 2,65,3 shows that the south branch began at its first slice
        // rather than further along.
        g.until(400, () -> block(g, 2, 65, 4).equals("air"));
        assertEquals("air", block(g, 2, 65, 3));
    }

    @Test
    void huntFoodKillsAdultAnimalsAndHerPickupTakesTheDrops() {
        HostFixture f = new HostFixture();
        class_1297 cow = f.host.spawn("minecraft:cow", 10, 64, 10);
        class_1297 pig = f.host.spawn("minecraft:pig", 14, 64, 6);
        class_1296 calf = (class_1296) f.host.spawn("minecraft:cow", 6, 64, -6);
        calf.setBaby(true);
        BonfieEntity b = gather(f, BonfieGatherTask.HUNT);
        // Both adults must die and drops from each must end up in her bag, taken there by her
        // pickup as the test name says.
        f.until(1500, () -> !cow.method_5805() && !pig.method_5805() && bag(b, "beef") > 0 && bag(b, "porkchop") > 0);
        // 200 more ticks give her time to go after the calf; the calf still passing method_5805
        // shows that babies are skipped.
        f.host.tick(200);
        assertTrue(calf.method_5805(), "a calf is not prey");
    }

    @Test
    void fishingSaysNoWaterOnceThenCatchesFromThePoolOnTheShore() {
        HostFixture f = new HostFixture();
        BonfieEntity b = gather(f, BonfieGatherTask.FISH);
        // With no water placed yet, 400 ticks must bring exactly one complaint line; the two
        // fragments are added, so either wording counts once.
        f.host.tick(400);
        assertEquals(1, lines(f, "воды") + lines(f, "пруда"));
        // The pool lies at y 62 and 63, level with the ground top at 63 that she stands above, so
        // it can be fished from the shore.
        f.host.fill(6, 62, 6, 9, 63, 9, "minecraft:water");
        Set<String> pool = Set.of("cod", "salmon", "pufferfish", "tropical_fish");
        // Any of the four fish kinds counts toward 5; countInventoryItems then reading exactly 5
        // proves she holds nothing else.
        f.until(1500, () -> pool.stream().mapToInt(s -> bag(b, s)).sum() >= 5);
        assertEquals(5, b.countInventoryItems());
        assertTrue(f.chatContains(" 5 вещей"), "a progress line with her bag count");
        assertEquals(BonfieEntity.WORK_FISH, b.getWorkAnim());
        // She fishes from the shore: the block at her own position must not be water.
        assertNotEquals("water", block(f, b.method_24515().method_10263(), b.method_24515().method_10264(), b.method_24515().method_10260()));
    }

    @Test
    void shearSheepShearsAdultsOnly() {
        HostFixture f = new HostFixture();
        class_1472 s1 = (class_1472) f.host.spawn("minecraft:sheep", 10, 64, 10);
        class_1472 s2 = (class_1472) f.host.spawn("minecraft:sheep", 12, 64, 4);
        class_1472 lamb = (class_1472) f.host.spawn("minecraft:sheep", -6, 64, 6);
        lamb.setBaby(true);
        BonfieEntity b = gather(f, BonfieGatherTask.SHEAR);
        // Waits until both adults pass method_6629; the wool range of 2 to 6 allows 1 to 3 per
        // sheep for the two sheep.
        f.until(1500, () -> s1.method_6629() && s2.method_6629());
        int wool = bag(b, "white_wool");
        assertTrue(wool >= 2 && wool <= 6, "1 to 3 wool a sheep: " + wool);
        f.host.tick(200);
        // Checked after 200 more ticks: the lamb must still fail method_6629, and both adults must
        // still pass method_5805.
        assertFalse(lamb.method_6629());
        assertTrue(s1.method_5805() && s2.method_5805());
    }

    @Test
    void digTakesSandInADesertAndLeavesTheGrass() {
        HostFixture f = new HostFixture();
        // Sets the biome by command over a 61 by 61 area around her, so the desert rule applies
        // wherever she looks.
        f.host.run("biome -30 -30 30 30 minecraft:desert");
        // 3 by 2 sand at y 63 gives the 6 blocks awaited; the grass at 2,63,2 stays, and
        // countInventoryItems of 6 means nothing else was dug.
        f.host.fill(5, 63, 5, 7, 63, 6, "minecraft:sand");
        BonfieEntity b = gather(f, BonfieGatherTask.DIG);
        f.until(1000, () -> bag(b, "sand") == 6);
        assertEquals("air", block(f, 6, 63, 6));
        assertEquals("grass_block", block(f, 2, 63, 2));
        assertEquals(6, b.countInventoryItems());

        // On the plains, with stone all round her but for the soil under her feet, she digs that
        // soil down to the stone under the ground and stands on it.
        HostFixture plains = new HostFixture();
        // Stone from y 60 to 63 over the whole area, with a dirt column of 4 blocks from 60 to 63
        // at x 2, z 2, so 4 dirt means she dug the whole column down to the stone.
        plains.host.fill(-20, 60, -20, 24, 63, 24, "minecraft:stone");
        plains.host.fill(2, 60, 2, 2, 63, 2, "minecraft:dirt");
        BonfieEntity p = gather(plains, BonfieGatherTask.DIG);
        plains.until(1000, () -> bag(p, "dirt") == 4);
        // 40 extra ticks let her settle; her block position 2,60,2 then puts her on the stone
        // beneath the dug-out column.
        plains.host.tick(40);
        assertEquals(new class_2338(2, 60, 2), p.method_24515());
    }

    @Test
    void gatherFlowersPicksFlowersNotSaplings() {
        HostFixture f = new HostFixture();
        f.host.place(6, 64, 6, "minecraft:dandelion");
        f.host.place(8, 64, 4, "minecraft:poppy");
        f.host.place(4, 64, 9, "minecraft:rose_bush");
        // The oak sapling is placed the same way as the flowers and must stay, while the two-block
        // rose_bush counts as a single item in the total of 3.
        f.host.place(5, 64, 3, "minecraft:oak_sapling");
        BonfieEntity b = gather(f, BonfieGatherTask.FLOWERS);
        f.until(1000, () -> bag(b, "dandelion") + bag(b, "poppy") + bag(b, "rose_bush") == 3);
        assertEquals("air", block(f, 8, 64, 4));
        assertEquals("oak_sapling", block(f, 5, 64, 3));

        // A dandelion walled in is given up after one approach; the farther poppy is picked.
        HostFixture g = new HostFixture();
        g.host.fill(3, 64, 5, 7, 65, 9, "minecraft:stone");
        // A 5 by 5 stone box two blocks high with its 3 by 3 inside cleared, so the dandelion at
        // its centre has no way in.
        g.host.fill(4, 64, 6, 6, 65, 8, "minecraft:air");
        g.host.place(5, 64, 7, "minecraft:dandelion");
        g.host.place(12, 64, -6, "minecraft:poppy");
        BonfieEntity c = gather(g, BonfieGatherTask.FLOWERS);
        g.until(1500, () -> bag(c, "poppy") == 1);
        // The dandelion stays while the poppy is taken, showing that she gave up the walled-in
        // flower and moved on.
        assertEquals("dandelion", block(g, 5, 64, 7));
    }

    @Test
    void gatherHoneyEmptiesAFullHive() {
        HostFixture f = new HostFixture();
        class_3218 w = f.host.getOverworld();
        class_2338 hive = new class_2338(7, 64, 7);
        // The beehive is set with class_4481.field_20420 at 5, and the check below expects it to
        // be 0 once she has taken the honey.
        w.method_8501(hive, class_7923.BLOCK.method_10223(new class_2960("minecraft:beehive")).method_9564().method_11657(class_4481.field_20420, 5));
        BonfieEntity b = gather(f, BonfieGatherTask.HONEY);
        f.until(600, () -> bag(b, "honey_bottle") == 1);
        assertEquals(0, w.method_8320(hive).method_11654(class_4481.field_20420));
        // 500 more ticks at the emptied hive must not add a second bottle.
        f.host.tick(500);
        assertEquals(1, bag(b, "honey_bottle"), "an empty hive gives nothing");
    }

    @Test
    void pickupTakesLooseItemsAsFarAsHerBagHasRoom() {
        HostFixture f = new HostFixture();
        drop(f, "minecraft:iron_ingot", 5, 8, 8);
        drop(f, "minecraft:cobblestone", 12, 10, 3);
        drop(f, "minecraft:diamond", 2, 4, 11);
        // The HONEY task with no hive placed, so the count of 19 (5 + 12 + 2) checks the pickup
        // behaviour alone.
        BonfieEntity b = gather(f, BonfieGatherTask.HONEY);
        f.until(800, () -> b.countInventoryItems() == 19);
        assertEquals(5, bag(b, "iron_ingot"));
        assertEquals(12, bag(b, "cobblestone"));
        assertEquals(2, bag(b, "diamond"));
        // A full bag with room for 4 cobblestone: she takes 4 of 10 and leaves the rest, and the gravel.
        fillBag(b, new class_1799(item("minecraft:dirt"), 64), 0, new class_1799(item("minecraft:cobblestone"), 60));
        class_1542 cobble = drop(f, "minecraft:cobblestone", 10, b.method_23317() + 4, b.method_23321() - 4);
        class_1542 gravel = drop(f, "minecraft:gravel", 3, b.method_23317() - 3, b.method_23321());
        f.until(600, () -> bag(b, "cobblestone") == 64);
        // After 200 more ticks 10 - 4 = 6 cobblestone are left on the ground, and the gravel, with
        // no slot able to take it, keeps all 3.
        f.host.tick(200);
        assertTrue(cobble.method_5805() && gravel.method_5805());
        assertEquals(6, cobble.method_6983().method_7947());
        assertEquals(3, gravel.method_6983().method_7947());
    }

    @Test
    void depositPutsAFullBagIntoTheChestAtHome() {
        HostFixture f = new HostFixture();
        f.host.fill(6, 62, 6, 9, 63, 9, "minecraft:water");
        f.host.place(0, 64, 5, "minecraft:chest");
        class_1263 chest = (class_1263) f.host.getOverworld().method_8321(new class_2338(0, 64, 5));
        // The chest starts with 10 cobblestone in slot 0, so the first 54 she puts in top that
        // slot up to the 64 checked at the end.
        chest.method_5447(0, new class_1799(item("minecraft:cobblestone"), 10));
        BonfieEntity b = gather(f, BonfieGatherTask.FISH);
        // 1 x 54 and 12 x 64 cobblestone, 13 x 64 dirt, one slot left for a fish: exactly a chest's worth.
        class_1799[] first = new class_1799[13];
        first[0] = new class_1799(item("minecraft:cobblestone"), 54);
        for (int i = 1; i < 13; i++) first[i] = new class_1799(item("minecraft:cobblestone"), 64);
        fillBag(b, new class_1799(item("minecraft:dirt"), 64), 1, first);
        // 1655 is her bag total once a fish fills the last slot: 822 cobblestone (54 + 12 × 64),
        // 832 dirt and 1 fish; the chest's 10 plus 822 gives the 832 cobblestone counted below.
        f.until(1200, () -> f.chatContains("1655"));
        assertTrue(f.chatContains("Сумка полная, рыба больше не помещается"));
        assertEquals(0, bag(b, "cobblestone") + bag(b, "dirt"));
        int cobble = 0;
        for (int i = 0; i < chest.method_5439(); i++)
            if (chest.method_5438(i).method_31574(item("minecraft:cobblestone"))) cobble += chest.method_5438(i).method_7947();
        assertEquals(832, cobble);
        assertEquals(64, chest.method_5438(0).method_7947());
    }

    @Test
    void depositNeedsAFullBagAChestNearHomeAndHomeInThisWorld() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // CARETAKER mode, with the barrel placed at 30,64,2 as the only container.
        f.send(BonfieNetworking.SET_MODE, b, buf -> buf.writeByte(BonfieMode.CARETAKER.getId()));
        assertEquals(BonfieMode.CARETAKER, b.getMode());
        f.host.place(30, 64, 2, "minecraft:barrel");
        class_1263 barrel = (class_1263) f.host.getOverworld().method_8321(new class_2338(30, 64, 2));
        // A bag with a free slot stays as it is.
        fillBag(b, new class_1799(item("minecraft:dirt"), 64), 1, new class_1799(item("minecraft:stone"), 64));
        f.host.tick(300);
        // With a 27-slot bag, 26 × 64 is one stone stack and 25 dirt stacks with the single free
        // slot left, so nothing moved.
        assertEquals(26 * 64, b.countInventoryItems());
        // Full, and the only barrel is beyond 24 blocks from home: one line even right after another, nothing moved.
        b.speakToOwner("Сумка полная.", 0);
        fillBag(b, new class_1799(item("minecraft:dirt"), 64), 0, new class_1799(item("minecraft:stone"), 64));
        f.host.tick(400);
        assertEquals(1, lines(f, "нет свободного сундука или бочки"));
        assertTrue(barrel.method_5438(0).method_7960());
        // Home in the overworld, she and the owner in the nether: no home here, said once.
        BonfieEntity moved = (BonfieEntity) b.moveTo(f.host.getNether(), 2.5, 64, 2.5);
        f.host.changeWorld(f.host.getNether());
        f.host.tick(400);
        assertEquals(1, lines(f, "дома у меня нет"));
        // All 27 full stacks are still in the bag: without a home in this world nothing is
        // deposited.
        assertEquals(27 * 64, moved.countInventoryItems());
    }
}
