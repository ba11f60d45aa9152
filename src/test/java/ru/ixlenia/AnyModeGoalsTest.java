package ru.ixlenia;

import net.minecraft.class_1297;
import net.minecraft.class_1686;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.network.BonfieNetworking;
import software.bernie.geckolib.core.animation.RawAnimation;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 62-66: the goals that run in any mode (she stands at 2 64 2 after taming, the player at 0 64 0). */
class AnyModeGoalsTest {

    /** Server ticks (the client's drawing plays no part in goals and is many times slower) until done; fails after max. */
    private static int until(HostFixture f, int max, BooleanSupplier done) {
        for (int i = 1; i <= max; i++) {
            f.host.getServer().tick();
            if (done.getAsBoolean()) return i;
        }
        return fail("not within " + max + " ticks");
    }

    /** Server ticks, failing as soon as the condition holds. */
    private static void never(HostFixture f, int ticks, BooleanSupplier wrong) {
        for (int i = 0; i < ticks; i++) {
            f.host.getServer().tick();
            assertFalse(wrong.getAsBoolean(), "after " + i + " ticks");
        }
    }

    private static String action(BonfieEntity b) {
        RawAnimation r = b.getAnimatableInstanceCache().getManagerForId(b.method_5628())
                .getAnimationControllers().get("action").getTriggeredAnimation();
        return r == null ? "" : r.getAnimationStages().get(0).animationName().replace("animation.bonfie.", "");
    }

    private static double dist(HostFixture f, BonfieEntity b) {
        return Math.sqrt(b.method_5858(f.player));
    }

    private static boolean potionFlying(HostFixture f) {
        for (class_1297 e : f.host.getOverworld().method_27909()) if (e instanceof class_1686) return true;
        return false;
    }

    private static boolean lineMatches(HostFixture f, String regex) {
        return f.chat().stream().anyMatch(l -> l.matches(".*(" + regex + ").*"));
    }

    // ---- 62: emergency heal ----

    @Test
    void emergencyHealRunsToABadlyHurtOwnerAndThrowsAHealingPotion() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.teleport(10.5, 64, 2.5);
        f.player.method_6033(5);
        until(f, 100, () -> potionFlying(f));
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
        never(f, 100, () -> potionFlying(f));
        f.player.method_6033(6);
        until(f, 40, () -> potionFlying(f));
        until(f, 100, () -> !potionFlying(f));
        // 400 checks of cooldown after a throw: hurt again at once, she waits.
        f.player.method_6033(4);
        never(f, 300, () -> potionFlying(f));
        until(f, 200, () -> potionFlying(f));

        // Looking after the base (she stays put), with the owner 40 blocks off: out of her 32-block reach.
        HostFixture far = new HostFixture();
        BonfieEntity g = far.tamed();
        far.send(BonfieNetworking.SET_MODE, g, buf -> buf.writeByte(3));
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
        b.setAffection(20);
        never(f, 100, b::method_24345);

        b.setAffection(5);
        until(f, 5, () -> action(b).equals("cry"));
        assertTrue(b.method_24345() && b.method_6172());
        // The owner walks off: she stays where she sits and pleads.
        f.host.teleport(20.5, 64, 2.5);
        until(f, 400, () -> lineMatches(f, "плохо|слишком грустно|забыл|Обними|позаботились"));
        assertEquals(new class_243(2.5, 64, 2.5), b.method_19538());

        f.send(BonfieNetworking.PHYSICAL_CONTACT, b, buf -> buf.method_10814("hug"));
        until(f, 5, () -> !b.method_24345() && !b.method_6172());
    }

    // ---- 64: malfunction flight ----

    @Test
    void malfunctionAtZeroMoodAndAffectionFleesTheOwnerUntilRosesAreHeld() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setMood(0);
        b.setAffection(0);
        until(f, 100, () -> dist(f, b) > 8);
        assertTrue(lineMatches(f, "Не подходи|доверять|розы|убегаю|цветы"), f.chat().toString());

        f.host.hold("minecraft:rose_bush", 5);
        f.host.getServer().tick();
        double d = dist(f, b);
        never(f, 60, () -> dist(f, b) > d + 0.01);

        // One point of affection left: despair (sitting where she is), not flight.
        HostFixture g = new HostFixture();
        BonfieEntity c = g.tamed();
        c.setMood(0);
        c.setAffection(1);
        never(g, 60, () -> dist(g, c) > 4);
        assertTrue(c.method_24345());
    }

    // ---- 65: follow and teleport ----

    @Test
    void followWalksToANearOwnerAndTeleportsToAFarOne() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.teleport(13.5, 64, 2.5);
        f.host.getServer().tick();
        f.host.getServer().tick();
        double step = b.method_23317();
        assertTrue(step > 2.5 && step < 4, "x " + step);
        until(f, 60, () -> dist(f, b) <= 3);

        // Each try picks 10 random spots by the owner and takes the first with ground and room; tries come 10 ticks apart.
        f.host.teleport(-18.5, 64, -18.5);
        until(f, 60, () -> dist(f, b) <= 4.5);
    }

    @Test
    void followStaysPutOutsideFollowModeAndWhenTheOwnerIsInAnotherWorld() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.SET_MODE, b, buf -> buf.writeByte(3));
        f.host.teleport(25.5, 64, 2.5);
        never(f, 60, () -> dist(f, b) < 15);

        HostFixture n = new HostFixture();
        BonfieEntity c = n.tamed();
        n.host.changeWorld(n.host.getNether());
        n.host.teleport(20.5, n.player.method_23318(), 2.5);
        never(n, 60, () -> c.method_37908() != n.host.getOverworld() || c.method_23317() > 4);
    }

    // ---- 66: sit and lie still ----

    @Test
    void sittingAndLyingInBedHoldHerStillUntilSheIsToldToGetUp() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.TOGGLE_SIT, b);
        f.host.teleport(20.5, 64, 2.5);
        never(f, 60, () -> !b.method_6172() || !b.method_19538().equals(new class_243(2.5, 64, 2.5)));
        f.send(BonfieNetworking.TOGGLE_SIT, b);
        until(f, 20, () -> dist(f, b) <= 4.5);

        HostFixture g = new HostFixture();
        BonfieEntity c = g.tamed();
        c.setAffection(60);
        g.host.place(5, 64, 2, "minecraft:red_bed");
        g.send(BonfieNetworking.SLEEP_TOGETHER, c);
        assertTrue(c.isLyingInBed());
        class_243 bed = c.method_19538();
        g.host.teleport(-20.5, 64, 2.5);
        never(g, 60, () -> !c.method_19538().equals(bed));
        c.method_5808(bed.field_1352 + 2, 64, bed.field_1350, 0, 0);
        until(g, 1, () -> c.method_19538().equals(bed));
        g.send(BonfieNetworking.STOP_SLEEPING, c);
        assertFalse(c.isLyingInBed());
        until(g, 20, () -> dist(g, c) <= 4.5);
    }
}
