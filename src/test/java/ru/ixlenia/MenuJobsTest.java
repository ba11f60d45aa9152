/*
 * Sends the menu screens' packets through HostFixture.send, with the entity id first and usually
 * one payload byte, and checks how each row changes Bonfie's mode, tasks, home, sitting,
 * protection and sleep. Most rows are gated on mood and affection, and the sad() helper puts both
 * below the working threshold to test the refusal lines. The sleep tests build beds with bed() and
 * then let the host run the night, so what the test checks depends on the ticks it runs between
 * steps.
 */
package ru.ixlenia;

import net.minecraft.class_1294;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2742;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.entity.BonfieWanderRange;

import java.util.Optional;

import static org.junit.jupiter.api.Assertions.*;
import static ru.ixlenia.HostFixture.TASK_REFUSALS;
import static ru.ixlenia.network.BonfieNetworking.*;

/** Jobs 8-17: the menu rows, as the screens send them (entity id, then the payload byte). */
class MenuJobsTest {

    /**
     * The payload is a single byte, so ids above 127 do not fit; the tests send small known ids
     * and the unknown values 9 and 42.
     */
    private static void sendByte(HostFixture f, class_2960 ch, BonfieEntity b, int v) {
        f.send(ch, b, buf -> buf.writeByte(v));
    }

    /**
     * Sleep refusal lines, counted the same way as the task refusals by HostFixture.refusals.
     */
    private static final String[] SLEEP_REFUSALS = {"не до сна с тобой", "совсем меня забросил", "Не сегодня"};

    /**
     * Mood and affection both at 20, below the 30 that one of them must reach for work.
     */
    private static void sad(BonfieEntity b) {
        b.setMood(20f);
        b.setAffection(20f);
    }

    /** A two-block bed facing east: foot at x, head at x+1. */
    private static void bed(HostFixture f, int x, int y, int z) {
        // The foot block is placed with the facing set on its state. The head block reuses that
        // state and only changes the bed-part property, so both halves face the same way.
        var foot = class_7923.BLOCK.method_10223(new class_2960("minecraft:red_bed")).method_9564().method_11657(class_2383.field_11177, class_2350.field_11034);
        f.host.getOverworld().method_8501(new class_2338(x, y, z), foot);
        f.host.getOverworld().method_8501(new class_2338(x + 1, y, z), foot.method_11657(class_2244.field_9967, class_2742.field_12560));
    }

    @Test
    void firstNonFollowModeSpotsHomeWhereSheStands() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.mode(b, BonfieMode.FOLLOW);
        assertTrue(b.getHomePos().isEmpty());
        class_2338 spot = b.method_24515();
        f.mode(b, BonfieMode.GUARD);
        assertEquals(BonfieMode.GUARD, b.getMode());
        assertEquals(Optional.of(spot), b.getHomePos());
        f.host.teleport(9.5, 64, 9.5);
        f.mode(b, BonfieMode.WANDER);
        assertEquals(BonfieMode.WANDER, b.getMode());
        assertEquals(Optional.of(spot), b.getHomePos(), "the home is spotted only once");
    }

    @Test
    void modeRefusalsOnLowMoodAndTreasureCooldown() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        sad(b);
        // The refused GATHER keeps FOLLOW, writes exactly one refusal line and spots no home, so
        // the refusal returns before any part of the mode change runs.
        f.mode(b, BonfieMode.GATHER);
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        assertTrue(b.getHomePos().isEmpty(), "a refused mode spots no home");
        assertEquals(1, f.refusals(0, TASK_REFUSALS));
        b.setAffection(30f);   // one value at 30 is enough to work
        f.mode(b, BonfieMode.GATHER);
        assertEquals(BonfieMode.GATHER, b.getMode());
        b.setAffection(29f);
        f.mode(b, BonfieMode.FOLLOW);   // FOLLOW is never refused
        assertEquals(BonfieMode.FOLLOW, b.getMode());

        // A treasure hunt that arrives starts the cooldown; the next TREASURE is refused with the minutes left.
        b.setMood(90f);
        // The buried treasure is placed 14 blocks east of the spawn spot. The loop gives her up to
        // 600 ticks to reach it, and arriving ends the mode and returns her to FOLLOW.
        f.host.placeStructure("minecraft:buried_treasure", 16, 63, 2);
        f.mode(b, BonfieMode.TREASURE);
        assertTrue(f.chatContains("Я чую сокровища"));
        for (int i = 0; i < 600 && b.getMode() == BonfieMode.TREASURE; i++) f.host.tick(1);
        assertTrue(f.chatContains("Мы на месте"));
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        // At 20 ticks a second, 11970 ticks is 598.5 seconds, just under ten minutes. The expected
        // line says 9, so the minutes left are rounded down.
        f.host.tick(30);   // 11970 ticks left: 9 whole minutes
        f.mode(b, BonfieMode.TREASURE);
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        assertTrue(f.chatContains("перезаряжается — смогу снова искать сокровища через 9 мин."));
        sad(b);   // mood is checked first: the sad line, not the cooldown line
        int n = f.chat().size();
        f.mode(b, BonfieMode.TREASURE);
        assertEquals(1, f.refusals(n, TASK_REFUSALS));
        // Only one cooldown line may exist in the whole chat, so the sad attempt must not add a
        // second one after its refusal.
        assertEquals(1, f.chat().stream().filter(l -> l.contains("перезаряжается")).count());
    }

    @Test
    void followPolicyChoosesWhomSheAttacks() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        sad(b);   // the policy has no mood check
        // With PASSIVE she must have no target on any of 100 ticks while a zombie stands 4 blocks
        // away.
        sendByte(f, SET_FOLLOW_POLICY, b, 0);   // PASSIVE
        f.host.spawn("minecraft:zombie", 6, 64, 2);
        for (int i = 0; i < 100; i++) {
            f.host.tick(1);
            assertNull(b.method_5968());
        }
        sendByte(f, SET_FOLLOW_POLICY, b, 2);   // ALL: even a cow
        // Under ALL even a cow is attacked; the loop runs until the cow is dead or 600 ticks have
        // passed.
        var cow = (net.minecraft.class_1309) f.host.spawn("minecraft:cow", 2, 64, -4);
        for (int i = 0; i < 600 && cow.method_5805(); i++) f.host.tick(1);
        assertFalse(cow.method_5805(), "under ALL she attacks the cow");
    }

    @Test
    void gatherCareAndWanderTasksSetTheModeAndAnswer() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        sendByte(f, SET_GATHER_TASK, b, BonfieGatherTask.MINE.getId());
        assertEquals(BonfieMode.GATHER, b.getMode());
        assertEquals(BonfieGatherTask.MINE, b.getGatherTask());
        assertTrue(f.chatContains("§d[Bonfie]§r берусь за дело: шахтёрство."));
        // A work state is set by hand so the next task switch can be seen to reset it to
        // WORK_NONE.
        b.setWorkAnim(BonfieEntity.WORK_MINE);
        sendByte(f, SET_CARE_TASK, b, BonfieCareTask.SMITH.getId());
        assertEquals(BonfieMode.CARETAKER, b.getMode());
        assertEquals(BonfieCareTask.SMITH, b.getCareTask());
        assertEquals(BonfieEntity.WORK_NONE, b.getWorkAnim(), "the old job's work state is dropped");
        assertTrue(f.chatContains("§d[Bonfie]§r по дому: кузнец."));
        // Choosing a wander range also switches to WANDER; NEAR gives radius 30 and the chat names
        // the same 30.
        sendByte(f, SET_WANDER_RANGE, b, BonfieWanderRange.NEAR.getId());
        assertEquals(BonfieMode.WANDER, b.getMode());
        assertEquals(30, b.getWanderRadius());
        assertTrue(f.chatContains("буду гулять в пределах 30 блоков от дома."));
    }

    @Test
    void tasksAreRefusedOnLowMoodAndUnknownIdsFallBack() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        sad(b);
        // All three task packets come while sad, so each is refused: the mode stays FOLLOW, the
        // task fields keep CHOP, ALL and FAR, and the chat holds exactly three refusal lines.
        sendByte(f, SET_GATHER_TASK, b, BonfieGatherTask.HONEY.getId());
        sendByte(f, SET_CARE_TASK, b, BonfieCareTask.BREW.getId());
        sendByte(f, SET_WANDER_RANGE, b, BonfieWanderRange.NEAR.getId());
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        assertEquals(BonfieGatherTask.CHOP, b.getGatherTask());
        assertEquals(BonfieCareTask.ALL, b.getCareTask());
        assertEquals(BonfieWanderRange.FAR, b.getWanderRange());
        assertEquals(3, f.refusals(0, TASK_REFUSALS));
        assertFalse(f.chatContains("берусь") || f.chatContains("по дому") || f.chatContains("гулять"));
        // Mood 60 alone is over the threshold, so the next sends are taken. Range id 9 falls back
        // to FAR, radius 60, and task id 42 falls back to CHOP.
        b.setMood(60f);
        sendByte(f, SET_WANDER_RANGE, b, 9);   // no such range: the far one
        assertEquals(60, b.getWanderRadius());
        sendByte(f, SET_GATHER_TASK, b, 42);    // no such task: chopping
        assertEquals(BonfieGatherTask.CHOP, b.getGatherTask());
    }

    @Test
    void cancelAllTasksBringsHerBackWhateverHerMood() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        sendByte(f, SET_GATHER_TASK, b, BonfieGatherTask.DIG.getId());
        // Sitting, a held sit and dancing are all started, and then she is made sad, so the cancel
        // is checked against every busy state and without the mood gate.
        b.startTempSit(400);
        b.startDancing(400);
        sad(b);
        f.send(CANCEL_TASKS, b);
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        assertFalse(b.method_24345() || b.method_6172() || b.isDancing() || b.isLyingInBed());
        assertTrue(b.getHomePos().isPresent(), "the home stays");
        assertTrue(f.chatContains("§d[Bonfie]§r всё, бросаю дела. Иду к тебе."));
    }

    @Test
    void toggleSitKeepsHerWaitingUntilToggledAgain() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // One toggle must set both sitting flags at once.
        f.send(TOGGLE_SIT, b);
        assertTrue(b.method_24345() && b.method_6172());
        assertTrue(f.chatContains("сяду здесь и подожду"));
        double x = b.method_23317(), z = b.method_23321();
        f.host.teleport(-9.5, 64, 9.5);
        // The player moves to -9.5, 9.5 and 100 ticks pass; her x and z must not move by more than
        // 1e-6, so the sit holds even with the owner far off.
        f.host.tick(100);
        assertEquals(x, b.method_23317(), 1e-6);
        assertEquals(z, b.method_23321(), 1e-6);
        f.send(TOGGLE_SIT, b);
        assertFalse(b.method_24345() || b.method_6172());
        assertTrue(f.chatContains("встаю, снова с тобой!"));
        f.host.tick(100);
        // After the second toggle, 100 ticks are enough for her to come back to the player.
        assertTrue(b.method_5858(f.player) < 100, "standing again, she follows");
    }

    @Test
    void protectionBlocksOnlyThePlayersHits() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // The first hit must land, so that the false result after the toggle comes from the
        // protection and not from the hurt cooldown.
        assertTrue(f.host.hit(4));
        f.send(TOGGLE_INVULN, b);
        assertTrue(b.isInvulnerableToPlayers());
        assertTrue(f.chatContains("защита включена"));
        float hp = b.method_6032();
        assertFalse(f.host.hit(4));
        assertEquals(hp, b.method_6032());
        var zombie = (net.minecraft.class_1309) f.host.spawn("minecraft:zombie", 4, 64, 4);
        // This mob hit must still return true while protection is on. After the second toggle,
        // another 20 ticks pass before the player's hit must land again.
        f.host.tick(20);   // past the hurt cooldown of the last hit
        assertTrue(b.method_5643(zombie.getDamageSources().mobAttack(zombie), 4), "a mob's hit still lands");
        f.send(TOGGLE_INVULN, b);
        assertTrue(f.chatContains("защита выключена"));
        f.host.tick(20);
        assertTrue(f.host.hit(4));
    }

    @Test
    void setHomeTakesThePlayersSpot() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.teleport(10.5, 64, -6.5);
        f.send(SET_HOME, b);
        // The home is the block under the player's feet: x 10.5 gives 10 and z -6.5 gives floor
        // -7, so (10, 64, -7).
        assertEquals(Optional.of(new class_2338(10, 64, -7)), b.getHomePos());
        assertTrue(f.chatContains("§d[Bonfie]§r приняла эту точку как дом."));
    }

    @Test
    void goHomePlacesHerAtHomeSitting() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.teleport(-7.5, 64, 5.5);
        f.send(SET_HOME, b);
        // The player moves off and 60 ticks pass so she follows away from home before GO_HOME. She
        // is then put on the centre of the home block: x -7.5 floors to -8 and -8 + 0.5 = -7.5,
        // and z 5.5 gives 5 + 0.5 = 5.5.
        f.host.teleport(12.5, 64, 12.5);
        f.host.tick(60);
        f.send(GO_HOME, b);
        assertEquals(-7.5, b.method_23317(), 1e-6);
        assertEquals(5.5, b.method_23321(), 1e-6);
        assertTrue(b.method_24345() && b.method_6172());
        assertTrue(f.chatContains("иду домой и буду ждать тебя там"));
    }

    @Test
    void goHomeRefusesWithoutHomeAndFromAnotherWorld() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Without a home, GO_HOME only answers and leaves her standing.
        f.send(GO_HOME, b);
        assertTrue(f.chatContains("А где наш дом?"));
        assertFalse(b.method_24345());
        f.send(SET_HOME, b);
        // After the player changes world the packet names an entity in the other world, so the
        // server answers nothing. Once she is moved into the nether too, the reply is the
        // other-world line and z stays 2.5, so she is not sent home across worlds.
        f.host.changeWorld(f.host.getNether());   // her entity is not in the player's world: ignored
        f.send(GO_HOME, b);
        assertFalse(f.chatContains("иду домой") || f.chatContains("другом мире"));
        BonfieEntity there = (BonfieEntity) b.moveTo(f.host.getNether(), 0.5, 64, 2.5);
        f.send(GO_HOME, there);
        assertTrue(f.chatContains("Наш дом в другом мире"));
        assertEquals(2.5, there.method_23321(), 1e-6);
    }

    @Test
    void sleepTogetherGivesBuffsAndAGoodMorning() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Affection 60 is over the sleep limit; 49 is refused and 50 is taken in the next test.
        b.setAffection(60f);
        bed(f, 3, 64, 0);
        f.send(SLEEP_TOGETHER, b);
        assertTrue(b.isLyingInBed());
        // The bed's foot is at x 3 and its head at x 4, so she must lie at the head block's
        // centre, 4 + 0.5.
        assertEquals(4.5, b.method_23317(), 1e-6, "on the head half");
        assertTrue(f.chatContains("я легла. Ложись рядом."));
        // Forty ticks pass before the player lies down, and she must stay in bed and in place
        // until then.
        f.host.tick(40);
        assertTrue(b.isLyingInBed());
        assertEquals(4.5, b.method_23317(), 1e-6);
        f.host.sleep(3, 64, 0);
        f.host.tick(102);   // after 100 ticks asleep the night passes and the player wakes
        assertFalse(f.player.method_6113());
        // All three listed effects must be on the player, along with the morning line, and she
        // must be out of bed.
        for (var e : new net.minecraft.class_1291[]{class_1294.field_5910, class_1294.field_5904, class_1294.field_5924})
            assertTrue(f.player.hasStatusEffect(e));
        assertTrue(f.chatContains("доброе утро! Хорошо спалось рядом со мной?"));
        assertFalse(b.isLyingInBed(), "she gets up with the player");
    }

    @Test
    void sleepRefusalsAffectionBedRangeAndDistance() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setAffection(49f);
        bed(f, 3, 64, 0);
        f.send(SLEEP_TOGETHER, b);
        assertFalse(b.isLyingInBed());
        assertEquals(1, f.refusals(0, SLEEP_REFUSALS));
        b.setAffection(50f);
        // Both halves of the first bed are replaced with the block state of
        // class_2246.field_10124, so only the new far bed at 13 is left to find and she must
        // refuse it.
        f.host.getOverworld().method_8501(new class_2338(3, 64, 0), class_2246.field_10124.method_9564());
        f.host.getOverworld().method_8501(new class_2338(4, 64, 0), class_2246.field_10124.method_9564());
        bed(f, 13, 64, 0);   // 13 blocks off: out of reach
        f.send(SLEEP_TOGETHER, b);
        assertFalse(b.isLyingInBed());
        assertTrue(f.chatContains("рядом нет кровати, где я могла бы прилечь."));
        // She lies in one bed; the player sleeps 11 blocks away: no buffs in the morning.
        bed(f, 10, 64, 0);
        f.send(SLEEP_TOGETHER, b);
        assertTrue(b.isLyingInBed());
        f.host.teleport(-5.5, 64, 0.5);
        bed(f, -7, 64, 0);
        f.host.sleep(-7, 64, 0);
        f.host.tick(102);
        assertFalse(f.player.method_6113());
        assertFalse(f.player.hasStatusEffect(class_1294.field_5924));
        assertFalse(f.chatContains("доброе утро"));
        assertFalse(b.isLyingInBed());
    }

    @Test
    void stopSleepingGetsHerUp() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        b.setAffection(80f);
        bed(f, 3, 64, 0);
        f.send(SLEEP_TOGETHER, b);
        assertTrue(b.isLyingInBed());
        f.send(STOP_SLEEPING, b);
        assertFalse(b.isLyingInBed());
        // The second STOP_SLEEPING comes when she is already up. The check counts exactly two
        // copies of the same getting-up line, one for each packet.
        f.send(STOP_SLEEPING, b);   // not lying: answered all the same
        assertEquals(2, f.chat().stream().filter(l -> l.equals("§d[Bonfie]§r встаю.")).count());
    }
}
