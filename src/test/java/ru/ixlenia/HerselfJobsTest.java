/*
 * Tests what a tamed Bonfie does on her own: mood and affection drifting with time, weather and
 * petting, storm fear and cold-rain lines, chatter by distance and world, the owner's death
 * sending her home, damage rules with beacon revival, and saving and loading. Kinds of line are
 * told apart by reading the mod's private string arrays through reflection and matching whole chat
 * lines carrying the prefix she speaks with. Long waits use bare server ticks through wait and
 * tickUntil, while receiveNow runs a packet and its queued task without a world tick, so a check
 * can fall between them.
 */
package ru.ixlenia;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8109;
import org.junit.jupiter.api.Test;
import ru.ixlenia.chatter.BonfieChatterManager;
import ru.ixlenia.entity.*;
import ru.ixlenia.mood.BonfieMoodSystem;
import ru.ixlenia.network.BonfieNetworking;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 25-28, 30 and 31: what Bonfie does by herself on ticks and events, and her saving. */
class HerselfJobsTest {
    /**
     * One damage-source helper shared by all the tests for building the sources passed to
     * method_5643.
     */
    private static final class_8109 DAMAGE = new class_8109();

    /** A line pool of the mod (private arrays), to tell which kind of line came. */
    private static List<String> pool(Class<?> owner, String name) {
        try {
            var field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // Adds the prefix her chat lines carry, so count can match pool entries against whole
            // lines with contains.
            return List.of((String[]) field.get(null)).stream().map(s -> "§d[Bonfie]§r " + s).toList();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long count(HostFixture f, List<String> pool) {
        return f.chat().stream().filter(pool::contains).count();
    }

    /** Server ticks only: the long waits here need no client frame. */
    private static void wait(HostFixture f, int n) {
        for (int i = 0; i < n; i++) f.host.getServer().tick();
    }

    /** Runs server ticks until a line of the pool arrives; returns the ticks it took. */
    private static int tickUntil(HostFixture f, List<String> pool, int max) {
        // Counts before the loop, so lines already in chat never end the wait; returns the first
        // tick that adds a line of the pool.
        long before = count(f, pool);
        for (int t = 1; t <= max; t++) {
            wait(f, 1);
            if (count(f, pool) > before) return t;
        }
        // fail always throws; the return is there only for the int result type.
        return fail("no line of the pool in " + max + " ticks: " + f.chat());
    }

    /** Runs the packet's receiver and its queued server task, without a world tick after it. */
    private static void receiveNow(HostFixture f, class_2960 channel, BonfieEntity b, Consumer<class_2540> payload) {
        class_2540 buf = new class_2540();
        // The entity id goes into the buffer before the payload.
        buf.writeInt(b.method_5628());
        payload.accept(buf);
        ServerPlayNetworking.receive(f.player, channel, buf);
        f.host.getServer().runTasks();
    }

    private static BonfieEntity tameNearest(HostFixture f) {
        BonfieEntity b = (BonfieEntity) f.host.nearestBonfie();
        f.host.hold("minecraft:rose_bush", 64);
        // Clicks with 64 rose bushes, at most 60 times, until method_6181 holds, then empties the
        // hand so later clicks are not taken as gifts.
        for (int i = 0; i < 60 && !b.method_6181(); i++) f.host.click(false);
        f.host.hold("minecraft:air", 1);
        return b;
    }

    @Test
    void moodChangesOverTimeWithWeatherAndAttention() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setMood(50f);
        // Damaged first so passive healing has room; 20 ticks must add exactly 2.
        b.method_5643(DAMAGE.generic(), 20f);
        float health = b.method_6032();
        f.host.tick(20);
        assertEquals(health + 2f, b.method_6032(), "passive healing");

        b.setMood(80f);
        f.host.tick(20);
        assertTrue(b.hasStatusEffect(class_1294.field_5904) && b.hasStatusEffect(class_1294.field_5924));
        b.method_6033(100f);
        f.host.tick(100);
        // Starting at 100, the passive healing over 100 ticks gives 10, so at least 114 means
        // Regeneration added at least 4 more.
        assertTrue(b.method_6032() >= 114f, "Regeneration heals beside the passive 10: " + b.method_6032());
        b.setMood(10f);
        f.host.tick(20);
        assertTrue(b.hasStatusEffect(class_1294.field_5909) && b.hasStatusEffect(class_1294.field_5911));

        b.setMood(60f);
        b.setAffection(50f);
        while (b.ticksSinceInteraction() <= 6000 || b.field_6012 % 200 != 1) wait(f, 1);
        float[] extra = {0f, 0.5f, 1.1f};
        for (int i = 0; i < 3; i++) {
            f.host.setWeather(i > 0, i > 1);
            float mood = b.getMood(), aff = b.getAffection();
            wait(f, 200);
            // Each step lowers mood by 0.6 × (1 - affection / 200), plus 0, 0.5 or 1.1 for clear,
            // rain or thunder; at affection 50 in clear weather that is 0.45, and affection drops
            // 0.5 per step.
            assertEquals(mood - 0.6f * (1f - aff / 200f) - extra[i], b.getMood(), 1e-4, "weather " + i);
            assertEquals(aff - 0.5f, b.getAffection(), 1e-4);
        }
        f.host.setWeather(false, false);
        float mood = b.getMood();
        f.host.click(true);
        wait(f, 200);
        // After a pet, the next 200 ticks raise mood by 4 with no decay, because the pet restarts
        // the grace time.
        assertEquals(mood + 4f, b.getMood(), 1e-4, "a pet restarts the grace time");

        b.setMood(40f);
        b.setAffection(100f);
        // Mood 40 with full affection must bring a sad line within 24000 ticks, or tickUntil
        // fails.
        tickUntil(f, pool(BonfieMoodSystem.class, "SAD_LINES"), 24000);
    }

    @Test
    void stormFearAndColdRain() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        BonfieEntity wild = (BonfieEntity) f.host.useSpawnEgg(-6, 63, -6);
        f.host.setWeather(true, true);
        f.host.tick(1);
        assertTrue(b.isStormScared());
        assertFalse(wild.isStormScared());
        assertEquals(7, b.getFaceState());
        assertEquals(1, count(f, pool(BonfieEntity.class, "STORM_FEAR_LINES")));
        for (String act : new String[]{"handshake", "hug", "kiss"}) {
            receiveNow(f, BonfieNetworking.PHYSICAL_CONTACT, b, buf -> buf.method_10814(act));
            // Only handshake leaves her scared; after a hug or kiss she stays calm until the
            // thunder stops, and the next thunder scares her again.
            assertEquals(act.equals("handshake"), b.isStormScared(), act);
            f.host.tick(20);
            assertEquals(act.equals("handshake"), b.isStormScared(), "calmed, she stays calm while this thunder lasts");
            f.host.setWeather(false, false);
            f.host.tick(1);
            f.host.setWeather(true, true);
            f.host.tick(1);
            assertTrue(b.isStormScared(), "the next storm scares her again");
        }
        class_2338 p = b.method_24515();
        // Stone three blocks above her shuts out the storm, so her fear ends while she is under
        // cover.
        f.host.place(p.method_10263(), p.method_10264() + 3, p.method_10260(), "minecraft:stone");
        f.host.tick(1);
        assertFalse(b.isStormScared(), "the storm no longer reaches her");
        f.host.place(p.method_10263(), p.method_10264() + 3, p.method_10260(), "minecraft:air");
        f.host.tick(1);
        f.host.setWeather(false, false);
        f.host.tick(1);
        assertFalse(b.isStormScared(), "the thunder is over");

        HostFixture g = new HostFixture();
        BonfieEntity c = g.tamed();
        List<String> cold = pool(BonfieEntity.class, "COLD_LINES");
        g.send(BonfieNetworking.TOGGLE_SIT, c);
        g.host.setWeather(true, false);
        g.host.tick(100);
        assertEquals(0, count(g, cold), "no cold lines while sitting");
        g.send(BonfieNetworking.TOGGLE_SIT, c);
        assertEquals(1, count(g, cold), "standing in the rain, the first tick brings a line");
    }

    @Test
    void chatterWelcomesBackMissesAndTalksOfWeatherWithACooldown() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        List<String> thunder = pool(BonfieChatterManager.class, "THUNDER_LINES"),
                back = pool(BonfieChatterManager.class, "RETURN_LINES"),
                miss = pool(BonfieChatterManager.class, "MISS_LINES");
        f.send(BonfieNetworking.TOGGLE_SIT, b);
        // Sitting, she stays put while the player moves 30 blocks off, inside the 12 to 48 block
        // band where only weather lines come.
        f.host.teleport(30.5, 64, 2.5);
        f.host.setWeather(true, true);
        int waited = tickUntil(f, thunder, 4000);
        f.host.setWeather(false, false);
        int lines = f.chat().size();
        // Tops the wait up to 6040 ticks since the storm began, with no line of any kind allowed
        // in that time.
        wait(f, 6040 - waited);
        assertEquals(lines, f.chat().size(), "between 12 and 48 blocks only weather lines");

        f.host.teleport(0.5, 64, 0.5);
        // Back beside her, a return line must come within 40 ticks; in the nether a miss line then
        // waits at least 1200 ticks, and no second return line comes.
        assertTrue(tickUntil(f, back, 40) <= 40);
        f.host.changeWorld(f.host.getNether());
        assertTrue(tickUntil(f, miss, 4000) >= 1200, "one minute between lines");
        assertEquals(1, count(f, back));
        // Reloaded, her age starts again at zero, and so does her chatter.
        f.host.save();
        f.host.reload();
        tickUntil(f, miss, 1200);
    }

    @Test
    void ownersDeathSendsEveryBonfieWithAHomeHome() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.teleport(6.5, 64, 6.5);
        f.send(BonfieNetworking.SET_HOME, b);
        // b gets a home at 6.5,64,6.5 in the overworld, n is tamed in the nether with a home at
        // -5.5,64,-5.5, and noHome is tamed in the nether with none.
        f.host.changeWorld(f.host.getNether());
        f.host.useSpawnEgg(2, 63, 2);
        f.host.tick(1);
        BonfieEntity n = tameNearest(f);
        f.host.teleport(-5.5, 64, -5.5);
        f.send(BonfieNetworking.SET_HOME, n);
        f.host.teleport(0.5, 64, 0.5);
        f.host.useSpawnEgg(8, 63, 8);
        f.host.tick(1);
        f.host.teleport(8.5, 64, 7);
        BonfieEntity noHome = tameNearest(f);
        double x = noHome.method_23317(), z = noHome.method_23321();
        f.host.changeWorld(f.host.getOverworld());
        f.host.teleport(-20.5, 64, -20.5);
        f.host.tick(5);
        f.chat().clear();

        assertTrue(f.host.die());
        // Home blocks are the floors of the set positions, so 6.5 gives 6 and -5.5 gives -6; both
        // homed Bonfies sit, and two home lines are said.
        assertEquals(new class_2338(6, 64, 6), b.method_24515());
        assertEquals(new class_2338(-6, 64, -6), n.method_24515());
        assertTrue(b.method_24345() && n.method_24345());
        assertEquals(2, f.chat().stream().filter(l -> l.contains("Я вернулась домой")).count());
        assertEquals(x, noHome.method_23317());
        assertEquals(z, noHome.method_23321());
    }

    @Test
    void damageRulesMoodAndBeaconRevive() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setMood(50f);
        // Explosion damage and fireworks from the player are both refused outright, so health
        // stays at 200.
        assertFalse(b.method_5643(DAMAGE.explosion(null, null), 50f));
        assertFalse(b.method_5643(DAMAGE.fireworks(f.player, f.player), 50f));
        assertEquals(200f, b.method_6032());

        assertTrue(f.host.hit(10f));
        // The hit of 10 leaves 6 after armor, so health goes 200 → 194 and mood 50 → 48.4, a drop
        // of 1.6.
        assertEquals(194f, b.method_6032(), 1e-3, "the game's armor formula: 15 armor leave 6 of a hit of 10");
        assertEquals(48.4f, b.getMood(), 1e-4);
        f.host.tick(11);
        assertTrue(f.host.hit(10f));
        // A hit 11 ticks after the first changes no mood; 21 ticks after the first, a hit of 30
        // lowers mood by the 2.5 cap, 48.4 → 45.9.
        assertEquals(48.4f, b.getMood(), 1e-4, "at most one mood drop in 20 ticks");
        f.host.tick(10);
        assertTrue(f.host.hit(30f));
        assertEquals(45.9f, b.getMood(), 1e-4, "a drop is at most 2.5");

        // A beacon gift and a home at -7.5,64,3.5; a lethal hit then fails, and she is back home
        // at 100 health and sitting.
        f.host.hold("minecraft:beacon", 1);
        f.host.click(false);
        f.host.teleport(-7.5, 64, 3.5);
        f.send(BonfieNetworking.SET_HOME, b);
        f.host.teleport(0.5, 64, 0.5);
        f.host.tick(20);
        assertFalse(b.method_5643(DAMAGE.generic(), 1000f));
        assertTrue(b.method_5805());
        assertEquals(100f, b.method_6032());
        assertEquals(new class_2338(-8, 64, 3), b.method_24515());
        assertTrue(b.method_24345());
        assertTrue(f.lastChat().contains("маяк вернул меня домой"));
        // Home is in the overworld: revived in the nether, she stays where she is.
        BonfieEntity there = (BonfieEntity) b.moveTo(f.host.getNether(), 0.5, 64, 2.5);
        assertFalse(there.method_5643(DAMAGE.generic(), 1000f));
        assertEquals(new class_2338(0, 64, 2), there.method_24515());
        assertTrue(there.method_5643(DAMAGE.outOfWorld(), 1000f));
        assertFalse(there.method_5805(), "damage that bypasses invulnerability still kills");
    }

    @Test
    void savingAndLoadingKeepsHerState() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.click(false);
        // Chest and beacon gifts before saving; after reload hasBeacon holds and the bag reports
        // 54 slots with slot 40 still filled.
        for (String gift : new String[]{"chest", "beacon"}) {
            f.host.hold("minecraft:" + gift, 1);
            f.host.click(false);
        }
        f.host.hold("minecraft:air", 1);
        f.host.teleport(5.5, 64, -4.5);
        f.send(BonfieNetworking.SET_HOME, b);
        f.send(BonfieNetworking.TOGGLE_INVULN, b);
        f.send(BonfieNetworking.TOGGLE_SIT, b);
        f.send(BonfieNetworking.SET_MODE, b, buf -> buf.writeByte(BonfieMode.GUARD.getId()));
        f.send(BonfieNetworking.SET_FOLLOW_POLICY, b, buf -> buf.writeByte(BonfieFollowPolicy.ALL.getId()));
        b.setGatherTask(BonfieGatherTask.HUNT);
        b.setCareTask(BonfieCareTask.SORT);
        b.setWanderRange(BonfieWanderRange.NEAR);
        b.setMood(42.5f);
        b.setAffection(61f);
        b.addToInventoryOrDrop(new class_1799(class_1802.field_8477, 5));
        b.getBonfieInventory().method_5447(40, new class_1799(class_1802.field_8620, 7));

        f.host.save();
        f.host.reload();
        // The reload makes a new entity, which is found again through nearestBonfie.
        BonfieEntity r = (BonfieEntity) f.host.nearestBonfie();
        assertNotSame(b, r);
        assertTrue(r.method_6171(f.player));
        assertEquals(BonfieMode.GUARD, r.getMode());
        assertEquals(BonfieFollowPolicy.ALL, r.getFollowPolicy());
        assertEquals(BonfieGatherTask.HUNT, r.getGatherTask());
        assertEquals(BonfieCareTask.SORT, r.getCareTask());
        assertEquals(BonfieWanderRange.NEAR, r.getWanderRange());
        assertEquals(42.5f, r.getMood());
        assertEquals(61f, r.getAffection());
        assertEquals(new class_2338(5, 64, -5), r.getHomePos().orElseThrow());
        assertTrue(r.isHomeInThisWorld());
        assertEquals(54, r.getBonfieInventory().method_5439());
        assertEquals(5, r.getBonfieInventory().method_5438(0).method_7947());
        assertTrue(r.getBonfieInventory().method_5438(40).method_31574(class_1802.field_8620));
        assertTrue(r.isInvulnerableToPlayers());
        assertTrue(r.hasBeacon());
        assertFalse(r.method_24345(), "sitting is not restored");

        // Clears the record of sent packets, so the next click is checked on its own: it must send
        // OPEN_MENU.
        ServerPlayNetworking.sentToClient.clear();
        f.host.click(false);
        assertTrue(ServerPlayNetworking.sentToClient.stream().anyMatch(p -> p.channel().equals(BonfieNetworking.OPEN_MENU)),
                "greeted once: the menu, not the greeting again");
    }
}
