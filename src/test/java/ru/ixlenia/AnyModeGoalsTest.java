/*
 * JUnit tests for the goals that run in any mode. Each test builds its own HostFixture, tames her,
 * then drives server ticks while moving the player, setting health, mood or affection, or sending
 * network packets. The helper never asserts that a condition stays false across a number of ticks.
 * The other helpers give her distance in blocks, detect a potion entity in the overworld, or
 * search chat for any of several words.
 */
package ru.ixlenia;

import net.minecraft.class_1297;
import net.minecraft.class_1686;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.network.BonfieNetworking;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;
import static ru.ixlenia.HostFixture.action;

/** Jobs 62-66: the goals that run in any mode (she stands at 2 64 2 after taming, the player at 0 64 0). */
class AnyModeGoalsTest {

    /** Server ticks, failing as soon as the condition holds. */
    private static void never(HostFixture f, int ticks, BooleanSupplier wrong) {
        // Ticks first and then checks, failing on the first tick after which the condition holds;
        // the message gives the loop index.
        for (int i = 0; i < ticks; i++) {
            f.host.getServer().tick();
            assertFalse(wrong.getAsBoolean(), "after " + i + " ticks");
        }
    }

    private static double dist(HostFixture f, BonfieEntity b) {
        // Square root of the squared entity distance, so the thresholds below are in blocks.
        return Math.sqrt(b.method_5858(f.player));
    }

    private static boolean potionFlying(HostFixture f) {
        // True while any entity of the potion class exists in the overworld, whoever threw it.
        for (class_1297 e : f.host.getOverworld().method_27909()) if (e instanceof class_1686) return true;
        return false;
    }

    private static boolean lineMatches(HostFixture f, String regex) {
        // Surrounds the alternation with .* so that a whole-line match succeeds when any one word
        // appears anywhere.
        return f.chat().stream().anyMatch(l -> l.matches(".*(" + regex + ").*"));
    }

    // ---- 62: emergency heal ----

    @Test
    void emergencyHealRunsToABadlyHurtOwnerAndThrowsAHealingPotion() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Owner at x 10.5, eight blocks along x from her at 2.5.
        f.host.teleport(10.5, 64, 2.5);
        f.player.method_6033(5);
        f.until(100, () -> potionFlying(f));
        assertEquals("throw_potion", action(b));
        assertTrue(f.player.method_6032() >= 15, "health " + f.player.method_6032());
        assertTrue(dist(f, b) <= 4.5);
        assertTrue(lineMatches(f, "ранен|умирать|Пей|осторожнее|вылечу|напугал|Держись"), f.chat().toString());
    }

    @Test
    void emergencyHealWaitsForSixHealthOrLessKeepsItsCooldownAndReach() {
        HostFixture f = new HostFixture();
        f.tamed();
        f.host.teleport(6.5, 64, 2.5);
        f.player.method_6033(7);
        // At 7 health no potion appears for 100 ticks; at 6 one appears within 40, which pins the
        // threshold.
        never(f, 100, () -> potionFlying(f));
        f.player.method_6033(6);
        f.until(40, () -> potionFlying(f));
        // Waits for the first potion to disappear before testing the cooldown.
        f.until(100, () -> !potionFlying(f));
        // 400 checks of cooldown after a throw: hurt again at once, she waits.
        f.player.method_6033(4);
        // Must stay quiet for 300 ticks yet throw within the next 200, which brackets the
        // cooldown.
        never(f, 300, () -> potionFlying(f));
        f.until(200, () -> potionFlying(f));

        // Looking after the base (she stays put), with the owner 40 blocks off: out of her 32-block reach.
        HostFixture far = new HostFixture();
        BonfieEntity g = far.tamed();
        far.send(BonfieNetworking.SET_MODE, g, buf -> buf.writeByte(3));
        // From her at 2.5, 2.5 the owner is √(28² + 28²) ≈ 39.6 blocks away horizontally.
        far.host.teleport(30.5, 64, 30.5);
        far.player.method_6033(3);
        never(far, 100, () -> potionFlying(far));
    }

    // ---- 63: despair ----

    @Test
    void despairSitsCriesAndPleadsWhileMoodAndAffectionAreBothUnderTenAndAHugLiftsIt() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setMood(5);
        // Mood under ten with affection 20 is not enough: she must not sit for 100 ticks.
        b.setAffection(20);
        never(f, 100, b::method_24345);

        b.setAffection(5);
        f.until(5, () -> action(b).equals("cry"));
        // Both sitting checks must hold once she cries.
        assertTrue(b.method_24345() && b.method_6172());
        // The owner walks off: she stays where she sits and pleads.
        f.host.teleport(20.5, 64, 2.5);
        f.until(400, () -> lineMatches(f, "плохо|слишком грустно|забыл|Обними|позаботились"));
        // Exact position equality shows she did not move at all while the owner walked away.
        assertEquals(new class_243(2.5, 64, 2.5), b.method_19538());

        f.send(BonfieNetworking.PHYSICAL_CONTACT, b, buf -> buf.method_10814("hug"));
        f.until(5, () -> !b.method_24345() && !b.method_6172());
    }

    // ---- 64: malfunction flight ----

    @Test
    void malfunctionAtZeroMoodAndAffectionFleesTheOwnerUntilRosesAreHeld() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setMood(0);
        b.setAffection(0);
        // Flight is measured by her getting more than 8 blocks from the owner within 100 ticks.
        f.until(100, () -> dist(f, b) > 8);
        assertTrue(lineMatches(f, "Не подходи|доверять|розы|убегаю|цветы"), f.chat().toString());

        f.host.hold("minecraft:rose_bush", 5);
        f.host.getServer().tick();
        double d = dist(f, b);
        // Once roses are held, her distance may not grow by more than 0.01 over 60 ticks.
        never(f, 60, () -> dist(f, b) > d + 0.01);

        // One point of affection left: despair (sitting where she is), not flight.
        HostFixture g = new HostFixture();
        BonfieEntity c = g.tamed();
        c.setMood(0);
        c.setAffection(1);
        // With affection 1 instead of 0 she must stay within 4 blocks and end up sitting.
        never(g, 60, () -> dist(g, c) > 4);
        assertTrue(c.method_24345());
    }

    // ---- 65: follow and teleport ----

    @Test
    void followWalksToANearOwnerAndTeleportsToAFarOne() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.teleport(13.5, 64, 2.5);
        // Owner 11 blocks off along x; she must walk to within 3.
        f.until(60, () -> dist(f, b) <= 3);

        // Each try picks 10 random spots by the owner and takes the first with ground and room; tries come 10 ticks apart.
        f.host.teleport(-18.5, 64, -18.5);
        // The owner is now √(21² + 21²) ≈ 29.7 blocks from her start, and she must be within 4.5
        // blocks inside 60 ticks.
        f.until(60, () -> dist(f, b) <= 4.5);
    }

    @Test
    void followStaysPutOutsideFollowModeAndWhenTheOwnerIsInAnotherWorld() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.SET_MODE, b, buf -> buf.writeByte(3));
        f.host.teleport(25.5, 64, 2.5);
        // Owner 23 blocks off along x; staying put means the distance never drops below 15.
        never(f, 60, () -> dist(f, b) < 15);

        HostFixture n = new HostFixture();
        BonfieEntity c = n.tamed();
        n.host.changeWorld(n.host.getNether());
        n.host.teleport(20.5, n.player.method_23318(), 2.5);
        // Fails if she changes world or moves past x 4 toward the owner's x of 20.5.
        never(n, 60, () -> c.method_37908() != n.host.getOverworld() || c.method_23317() > 4);
    }

    // ---- 66: sit and lie still ----

    @Test
    void lyingInBedHoldsHerStillUntilSheIsToldToGetUp() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Affection set to 60 before the sleep-together packet is sent.
        b.setAffection(60);
        f.host.place(5, 64, 2, "minecraft:red_bed");
        f.send(BonfieNetworking.SLEEP_TOGETHER, b);
        assertTrue(b.isLyingInBed());
        class_243 bed = b.method_19538();
        f.host.teleport(-20.5, 64, 2.5);
        never(f, 60, () -> !b.method_19538().equals(bed));
        // Moves her two blocks along x; within one tick she must be back on the exact bed
        // position.
        b.method_5808(bed.field_1352 + 2, 64, bed.field_1350, 0, 0);
        f.until(1, () -> b.method_19538().equals(bed));
        f.send(BonfieNetworking.STOP_SLEEPING, b);
        assertFalse(b.isLyingInBed());
        // After getting up, she must be within 4.5 blocks of the owner at x -20.5 inside 20 ticks.
        f.until(20, () -> dist(f, b) <= 4.5);
    }
}
