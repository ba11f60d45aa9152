/*
 * Sets up small worlds around a wandering Bonfie and watches, tick by tick, what her WANDER mode
 * goals do to blocks, animals, chat, packets and her own state. Each case builds its own
 * HostFixture, so blocks and mobs placed for one case never reach another, and the helpers wander
 * and quietWander give the starting Bonfie. Most checks wait with until for a wanted mark, then
 * run a negative case for a fixed number of ticks. The events helper instead drives
 * WanderEventsGoal objects by hand, trial after trial, to collect which event each roll leaves
 * behind.
 */
package ru.ixlenia;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.ai.WanderEventsGoal;
import ru.ixlenia.network.BonfieNetworking;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;
import static ru.ixlenia.HostFixture.action;

/** Jobs 54-61: the WANDER mode goals, each in a world set up for it (she stands at 2 64 2, the player at 0 64 0). */
class WanderGoalsTest {

    /** A tamed Bonfie put into WANDER mode by the menu's wander-range row (near: 30 blocks, which keeps her on the host's ground). */
    private static BonfieEntity wander(HostFixture f) {
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.SET_WANDER_RANGE, b, buf -> buf.writeByte(0));
        // Chat is cleared so later checks see only lines that came after the mode change.
        f.chat().clear();
        return b;
    }

    /** A fresh world with a wandering Bonfie and a playing jukebox 6 blocks off: her idle wandering then only dances, so no idle line takes the speech gap. */
    private static BonfieEntity quietWander(HostFixture f) {
        BonfieEntity b = wander(f);
        set(f, 2, 64, -4, "minecraft:jukebox", class_2387.field_11180, true);
        return b;
    }

    private static <T extends Comparable<T>, V extends T> void set(HostFixture f, int x, int y, int z, String id, class_2769<T> p, V v) {
        // The block is placed first and its state is then rewritten with one property changed; the
        // bound V extends T makes the value match the property's type.
        f.host.place(x, y, z, id);
        f.host.getOverworld().method_8501(new class_2338(x, y, z), at(f, x, y, z).method_11657(p, v));
    }

    private static class_2680 at(HostFixture f, int x, int y, int z) {
        return f.host.getOverworld().method_8320(new class_2338(x, y, z));
    }

    private static void ticks(HostFixture f, int n) {
        for (int i = 0; i < n; i++) f.host.getServer().tick();
    }

    /** Items the player carries. */
    private static int items(HostFixture f) {
        int n = 0;
        class_1661 inv = f.player.method_31548();
        // Adds the stack counts over every slot, so a gift is seen whatever slot it lands in.
        for (int i = 0; i < inv.method_5439(); i++) n += inv.method_5438(i).method_7947();
        return n;
    }

    private static long dialogues() {
        // Counts every DIALOGUE_LINE packet captured so far, so callers take a count before an
        // event and compare with it after.
        return ServerPlayNetworking.sentToClient.stream().filter(p -> p.channel().equals(BonfieNetworking.DIALOGUE_LINE)).count();
    }

    // ---- 54: idle wander ----

    @Test
    void idleWanderDancesEatsCakeWarmsGazesPicksBerriesReadsAndLeans() {
        HostFixture f = new HostFixture();
        BonfieEntity b = wander(f);
        set(f, 6, 64, 2, "minecraft:jukebox", class_2387.field_11180, true);
        // With a playing jukebox 4 blocks east, her action must start with dance within 100 ticks.
        f.until(100, () -> action(b).startsWith("dance"));

        HostFixture cake = new HostFixture();
        wander(cake);
        // Cake and campfire stand a walk away: the walk ends in the bite and the warm hands.
        cake.host.place(5, 64, 2, "minecraft:oak_planks");
        cake.host.place(5, 65, 2, "minecraft:cake");
        // Waits until the cake's class_2272.field_10739 property reads 1.
        cake.until(400, () -> at(cake, 5, 65, 2).method_11654(class_2272.field_10739) == 1);

        HostFixture fire = new HostFixture();
        BonfieEntity bf = wander(fire);
        fire.host.place(4, 64, 4, "minecraft:campfire");
        fire.until(400, () -> action(bf).equals("warm_hands"));

        HostFixture night = new HostFixture();
        BonfieEntity bn = wander(night);
        // Setting the time to 18000 gives a night sky, and she must stargaze within 6000 ticks.
        night.host.setTime(18000);
        night.until(6000, () -> action(bn).equals("stargaze"));

        HostFixture bush = new HostFixture();
        BonfieEntity bb = wander(bush);
        set(bush, 5, 64, 2, "minecraft:sweet_berry_bush", class_3830.field_17000, 3);
        // With the bush's property set to 3, picking must leave her at least two items,
        // class_1802.field_16998 in slot 0, the bush back at 1 and a berry line in chat.
        bush.until(600, () -> bb.countInventoryItems() >= 2);
        assertEquals(class_1802.field_16998, bb.getBonfieInventory().method_5438(0).method_7909());
        assertEquals(1, at(bush, 5, 64, 2).method_11654(class_3830.field_17000));
        assertTrue(bush.chat().stream().anyMatch(l -> l.matches(".*(ягод|спелые).*")));

        HostFixture books = new HostFixture();
        wander(books);
        books.host.place(6, 64, 2, "minecraft:bookshelf");
        books.until(600, () -> books.chat().stream().anyMatch(l -> l.matches(".*(полк|книж|почитать|поряд|корешк|ыль|ыли|в этой).*")));

        HostFixture fence = new HostFixture();
        BonfieEntity bl = wander(fence);
        // Fence posts every 6 blocks: wherever her walks take her, one is within her 4-block reach.
        for (int x = -31; x < 32; x += 6)
            for (int z = -31; z < 32; z += 6) fence.host.place(x, 64, z, "minecraft:oak_fence");
        // Posts run from -31 to 29 in steps of 6, which gives eleven per axis and 121 in all.
        fence.until(6000, bl::isLeaningOnBlock);
    }

    @Test
    void idleWanderLeavesUnlitFireCakeOffTableUnripeBushAndDaySkyAlone() {
        HostFixture f = new HostFixture();
        BonfieEntity b = wander(f);
        set(f, 2, 64, 4, "minecraft:campfire", class_3922.field_17352, false);
        // The cake stands on the ground with no table under it, the campfire is set unlit, and the
        // bush's property 1 is below the 3 used when she picks.
        f.host.place(3, 64, 2, "minecraft:cake");
        set(f, 5, 64, 3, "minecraft:sweet_berry_bush", class_3830.field_17000, 1);
        Set<String> actions = new HashSet<>();
        // Every action over 1500 ticks is collected, so a single tick of warm_hands, stargaze or
        // eat_cake fails the test.
        for (int i = 0; i < 1500; i++) {
            f.host.getServer().tick();
            actions.add(action(b));
        }
        assertFalse(actions.contains("warm_hands") || actions.contains("stargaze") || actions.contains("eat_cake"), actions.toString());
        // Neither the cake's nor the bush's property moved, and she picked nothing up.
        assertEquals(0, at(f, 3, 64, 2).method_11654(class_2272.field_10739));
        assertEquals(1, at(f, 5, 64, 3).method_11654(class_3830.field_17000));
        assertEquals(0, b.countInventoryItems());

        // Following (not wandering), then sitting in WANDER mode: no dance by a playing jukebox.
        HostFixture g = new HostFixture();
        BonfieEntity c = g.tamed();
        set(g, 6, 64, 2, "minecraft:jukebox", class_2387.field_11180, true);
        for (int i = 0; i < 120; i++) {
            // For the first 60 ticks she follows; then sit and the wander range are sent together,
            // and the dance check runs on every tick of both halves.
            if (i == 60) {
                g.send(BonfieNetworking.TOGGLE_SIT, c);
                g.send(BonfieNetworking.SET_WANDER_RANGE, c, buf -> buf.writeByte(0));
            }
            g.host.getServer().tick();
            assertFalse(action(c).startsWith("dance"));
        }
    }

    // ---- 55: wander events ----

    /** Which of the nine events left its mark: a bed, a seat, a held diamond or flower, a dialogue, a gift, a hug, eyes on the sky or on the animal. */
    private static String event(HostFixture f, BonfieEntity b, class_1297 animal, long dialogues, int items) {
        // The checks run in this order and the first match wins, so a Bonfie both in bed and
        // sitting counts only as bed.
        class_1333 look = b.method_5988();
        if (b.isLyingInBed()) return "bed";
        if (b.method_24345()) return "rest";
        if (b.getHeldVisual() == BonfieEntity.HELD_DIAMOND) return "diamond";
        if (b.getHeldVisual() == BonfieEntity.HELD_FLOWER) return "flower";
        // These compare against the baselines the caller took before the event ran.
        if (dialogues() > dialogues) return "talk";
        if (items(f) > items) return "gift";
        if (action(b).equals("hug")) return "hug";
        // Daydream is a look target exactly 8 above her Y, and the caller resets the target to the
        // origin first so a stale one can't match.
        if (look.getLookY() == b.method_23318() + 8) return "daydream";
        // The animal counts when her look target is within half a block of it on both X and Z.
        if (animal != null && Math.abs(look.getLookX() - animal.method_23317()) < 0.5 && Math.abs(look.getLookZ() - animal.method_23321()) < 0.5) return "animal";
        return null;
    }

    @Test
    void wanderEventComesAfterAMinuteOfWandering() {
        HostFixture f = new HostFixture();
        BonfieEntity b = wander(f);
        // Beds every 24 blocks, so wherever her walks took her one is within her 12-block reach.
        for (int x = -20; x < 32; x += 24)
            for (int z = -20; z < 32; z += 24) f.host.place(x, 64, z, "minecraft:red_bed");
        class_1297 pig = f.host.spawn("minecraft:pig", 5.5, 64, 2.5);
        long talks = dialogues();
        int ticks = f.until(2000, () -> event(f, b, pig, talks, 0) != null);
        // At 20 ticks a second a minute is 1200 ticks, and the test accepts any event from 1150
        // ticks on.
        assertTrue(ticks >= 1150, event(f, b, pig, talks, 0) + " came after " + ticks + " ticks");
    }

    /** Drives fresh WanderEventsGoals of her (each waits out its first gap, then rolls) until every wanted event was seen. */
    private static Set<String> events(HostFixture f, BonfieEntity b, class_1297 animal, Set<String> want) {
        Set<String> seen = new HashSet<>();
        // Runs up to 400 trials and stops early once every wanted event has been seen.
        for (int trial = 0; trial < 400 && !seen.containsAll(want); trial++) {
            WanderEventsGoal g = new WanderEventsGoal(b);
            // The loop has no body: method_6264 is called until it returns true, at most 1300
            // times.
            for (int i = 0; i < 1300 && !g.method_6264(); i++) {
            }
            long talks = dialogues();
            int items = items(f);
            float affection = b.getAffection();
            // Her look target and action are reset so a mark left over from before this roll is
            // not taken for its event.
            b.method_5988().method_20248(0, 0, 0);
            b.requestAction("nod_smile");
            g.method_6269();
            // method_6268 is called at most three times, and only while method_6266 holds.
            for (int t = 0; t < 3 && g.method_6266(); t++) g.method_6268();
            String e = event(f, b, animal, talks, items);
            // String.valueOf turns a trial that left no mark into the text null.
            seen.add(String.valueOf(e));
            // A gift's chat line must name the count gained; for example, 3 more items must show
            // "(3× ".
            if ("gift".equals(e)) assertTrue(f.lastChat().contains("(" + (items(f) - items) + "× "), f.lastChat());
            if ("hug".equals(e)) assertEquals(affection + 3, b.getAffection(), 0.01);
            g.method_6270();
            // Her state is undone and she is put back at 2.5 64 2.5, so the next trial starts as
            // this one did.
            b.setLyingInBed(false);
            b.method_24346(false);
            b.method_6179(false);
            b.method_5808(2.5, 64, 2.5, 0, 0);
        }
        return seen;
    }

    @Test
    void wanderEventsHugTalkAndGiveOnlyToANearOwnerGreetOnlyANearAnimalAndLieOnlyInANearBed() {
        HostFixture f = new HostFixture();
        BonfieEntity b = wander(f);
        f.host.teleport(80.5, 64, 0.5);
        // With the player at 80.5 far off, equality means hug, talk, gift, animal and bed never
        // appear.
        assertEquals(Set.of("daydream", "diamond", "flower", "rest", "null"),
                events(f, b, null, Set.of("daydream", "diamond", "flower", "rest", "null")));
        f.host.place(2, 64, 12, "minecraft:red_bed");
        // This set leaves out null, so once the bed 10 blocks away is placed, every trial must
        // leave some mark.
        assertEquals(Set.of("daydream", "diamond", "flower", "rest", "bed"),
                events(f, b, null, Set.of("daydream", "diamond", "flower", "rest", "bed")));

        f.host.teleport(3.5, 64, 3.5);
        class_1297 pig = f.host.spawn("minecraft:pig", 5.5, 64, 5.5);
        // Only containsAll is checked here, so other events may appear as well.
        Set<String> near = events(f, b, pig, Set.of("hug", "talk", "gift", "animal"));
        assertTrue(near.containsAll(Set.of("hug", "talk", "gift", "animal")), near.toString());
    }

    // ---- 56-59: comments on trophies, bells, paintings, armor stands ----

    private static boolean rang(HostFixture f) {
        // Matches any world sound whose id text contains bell.
        return f.host.getOverworld().getSounds().stream().anyMatch(s -> s.sound().toString().contains("bell"));
    }

    @Test
    void trophyCommentsTakeTheNearestHeadThenAnotherAndNotOneOutOfReach() {
        HostFixture f = new HostFixture();
        quietWander(f);
        // The heads are 3, 4 and 12 blocks from her: the nearest must be named first, the next one
        // later, and the farthest never.
        f.host.place(5, 64, 2, "minecraft:creeper_head");
        f.host.place(2, 64, 6, "minecraft:dragon_wall_head");
        f.host.place(14, 64, 2, "minecraft:zombie_head");
        f.until(200, () -> f.chatContains("Голова крипера"));
        assertFalse(f.chatContains("дракона"));
        f.until(1200, () -> f.chatContains("Голова дракона"));
        assertFalse(f.chatContains("зомби"));
    }

    @Test
    void bellRingsAndSheSaysSoButNotForABellOutOfReachOrOutsideWander() {
        HostFixture f = new HostFixture();
        quietWander(f);
        f.host.place(5, 64, 2, "minecraft:bell");
        f.until(3000, () -> rang(f));
        // The block entity at the bell is cast to class_3721, and its ringing flag must be set.
        assertTrue(((class_3721) f.host.getOverworld().method_8321(new class_2338(5, 64, 2))).ringing);
        // Her line goes unsaid if another of hers came less than 600 ticks before; the next ring then says it.
        f.until(6000, () -> f.chat().stream().anyMatch(l -> l.matches(".*(Динь|Бом|Бам|звон).*")));

        HostFixture far = new HostFixture();
        quietWander(far);
        far.host.place(12, 64, 2, "minecraft:bell");
        HostFixture guard = new HostFixture();
        BonfieEntity g = guard.tamed();
        guard.send(BonfieNetworking.SET_MODE, g, buf -> buf.writeByte(1));
        guard.host.place(4, 64, 2, "minecraft:bell");
        // One bell is 10 blocks off in wander mode and the other is 2 blocks off with mode byte 1;
        // neither may ring in 1500 ticks.
        ticks(far, 1500);
        ticks(guard, 1500);
        assertFalse(rang(far) || rang(guard));
    }

    private static final String ART = ".*(картин|искусств|другой мир|художник|часами).*";

    @Test
    void paintingNearbyIsPraisedOneFarAwayIsNot() {
        HostFixture f = new HostFixture();
        quietWander(f);
        // The painting is 5 blocks east and one above her feet, while the far case puts it 12
        // blocks east.
        f.host.spawn("minecraft:painting", 7.5, 65, 2.5);
        f.until(300, () -> f.chat().stream().anyMatch(l -> l.matches(ART)));

        HostFixture far = new HostFixture();
        quietWander(far);
        far.host.spawn("minecraft:painting", 14.5, 65, 2.5);
        ticks(far, 500);
        assertTrue(far.chat().stream().noneMatch(l -> l.matches(ART)));
    }

    @Test
    void armorStandCommentNamesTheBestArmorAndABareStandIsPassedBy() {
        HostFixture f = new HostFixture();
        quietWander(f);
        class_1531 stand = (class_1531) f.host.spawn("minecraft:armor_stand", 7.5, 64, 2.5);
        // The player dresses it as in the game: a click with each piece of armor.
        for (String piece : new String[]{"leather_helmet", "chainmail_chestplate"}) {
            f.host.hold("minecraft:" + piece, 1);
            // Each click must return class_1269.field_5812 and empty the hand, showing the piece
            // went onto the stand.
            assertEquals(class_1269.field_5812, f.host.click(stand, false));
            assertTrue(f.player.method_6047().method_7960());
        }
        f.until(300, () -> f.chatContains("Кольчуга"));
        // Only the chainmail is named, not the leather helmet.
        assertFalse(f.chatContains("Кожаная"));

        HostFixture bare = new HostFixture();
        quietWander(bare);
        ((class_1531) bare.host.spawn("minecraft:armor_stand", 7.5, 64, 2.5)).equipStack(class_1304.MAINHAND, new class_1799(class_1802.field_8279));
        // This stand holds only an item in class_1304.MAINHAND and no armor, so no armor line may
        // come in 500 ticks.
        ticks(bare, 500);
        assertTrue(bare.chat().stream().noneMatch(l -> l.matches(".*(брон|Кольчуга).*")));
    }

    // ---- 60-61: feeding ----

    @Test
    void ownerPetsAreFedAndHealedWolfByFourCatByTwoButNotAStrayWolf() {
        HostFixture f = new HostFixture();
        wander(f);
        class_1493 wolf = (class_1493) f.host.spawn("minecraft:wolf", 8.5, 64, 2.5);
        class_1451 cat = (class_1451) f.host.spawn("minecraft:cat", 2.5, 64, 8.5);
        class_1493 stray = (class_1493) f.host.spawn("minecraft:wolf", 5.5, 64, 6.5);
        wolf.method_6170(f.player);
        cat.method_6170(f.player);
        // Both owned pets and the stray start below full health, so a heal shows as a gain.
        wolf.method_6033(4);
        cat.method_6033(3);
        stray.method_6033(4);
        // She picks a pet at random each time, every 600 ticks: each feed is noted by its gain.
        float[] hp = {4, 3};
        Set<String> fed = new HashSet<>();
        // hp keeps the last health seen for each pet, so each change is logged as a gain; the
        // expected set means every feed gave the wolf 4 and the cat 2.
        f.until(12000, () -> {
            if (wolf.method_6032() != hp[0]) fed.add("wolf +" + (wolf.method_6032() - hp[0]));
            if (cat.method_6032() != hp[1]) fed.add("cat +" + (cat.method_6032() - hp[1]));
            hp[0] = wolf.method_6032();
            hp[1] = cat.method_6032();
            return fed.size() >= 2;
        });
        assertEquals(Set.of("wolf +4.0", "cat +2.0"), fed);
        // The stray has no owner and keeps its 4.
        assertEquals(4, stray.method_6032());

        // Following the owner (neither wandering nor looking after the base): no feeding.
        HostFixture follow = new HostFixture();
        follow.tamed();
        class_1493 w = (class_1493) follow.host.spawn("minecraft:wolf", 4.5, 64, 2.5);
        w.method_6170(follow.player);
        w.method_6033(4);
        // 700 ticks is past the 600-tick feeding gap, yet the owned wolf must keep 4.
        ticks(follow, 700);
        assertEquals(4, w.method_6032());
    }

    @Test
    void wildCowOrChickenIsFedWithALineButAPigIsNot() {
        HostFixture f = new HostFixture();
        quietWander(f);
        class_1309 cow = (class_1309) f.host.spawn("minecraft:cow", 8.5, 64, 2.5);
        class_1309 chicken = (class_1309) f.host.spawn("minecraft:chicken", 2.5, 64, 8.5);
        cow.method_6033(4);
        chicken.method_6033(2);
        // The wait ends when either animal gains 2: the cow going from 4 to 6 or the chicken from
        // 2 to 4.
        f.until(400, () -> cow.method_6032() == 6 || chicken.method_6032() == 4);
        assertTrue(f.chat().stream().anyMatch(l -> l.matches(".*(Кушай|угощение|Угощайся|Ешь|вкусняшку).*")), f.chat().toString());

        HostFixture pig = new HostFixture();
        quietWander(pig);
        class_1309 p = (class_1309) pig.host.spawn("minecraft:pig", 6.5, 64, 2.5);
        p.method_6033(4);
        ticks(pig, 400);
        // The pig must keep 4, and no feeding line may appear in 400 ticks.
        assertEquals(4, p.method_6032());
        assertTrue(pig.chat().stream().noneMatch(l -> l.matches(".*(Кушай|угощение|Угощайся|Ешь|вкусняшку).*")));
    }
}
