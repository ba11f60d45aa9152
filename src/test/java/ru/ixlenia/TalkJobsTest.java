/*
 * Drives the menu's packets from a HostFixture player into a Bonfie and reads back what the server
 * answers. The answers are opened screens, chat, world sounds, her mood, affection and action, and
 * the DIALOGUE_LINE packets captured in ServerPlayNetworking.sentToClient. Most tests start from a
 * tamed Bonfie so the rows are accepted, and the last one uses an untamed spawn to show that every
 * row is then ignored. The helper mood sets both meters so that gains can be checked from a known
 * base.
 */
package ru.ixlenia;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static ru.ixlenia.HostFixture.action;
import static ru.ixlenia.network.BonfieNetworking.*;

/** Jobs 18-22: her inventory, talk, the time, the song and physical contact, as the menu's rows send them. */
class TalkJobsTest {

    /** The last DIALOGUE_LINE sent to the client: null when it closes the talk, else node id then option labels. */
    static List<String> lastLine() {
        // Walks the captured packets from the newest back, so only the latest dialogue line
        // counts.
        List<ServerPlayNetworking.Packet> sent = ServerPlayNetworking.sentToClient;
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (!sent.get(i).channel().equals(DIALOGUE_LINE)) continue;
            // Reads from a copy so the captured buffer's reader index is left alone and a later
            // call can read the same packet again.
            class_2540 buf = sent.get(i).buf().copy();
            // The leading int is skipped, and a false flag after it marks a line that closes the
            // talk.
            buf.readInt();
            if (!buf.readBoolean()) return null;
            List<String> out = new ArrayList<>(List.of(buf.method_19772()));
            // A second string follows the node id and is left out of the list; after it, an int
            // count gives how many option labels come next.
            buf.method_19772();
            for (int n = buf.readInt(); n > 0; n--) out.add(buf.method_19772());
            return out;
        }
        // Throwing here, rather than returning null, keeps "nothing sent" apart from "talk
        // closed", which null already means.
        throw new AssertionError("no dialogue line sent");
    }

    static void mood(BonfieEntity b, float mood, float affection) {
        b.setMood(mood);
        b.setAffection(affection);
    }

    @Test
    void inventoryOpensAsChestGridThatGrowsWithTheChestGift() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Slots 0 and 26 are the first and last of the 27-slot grid, so the later checks can show
        // that both survive the growth to 54.
        b.getBonfieInventory().method_5447(0, new class_1799(class_1802.field_8620, 5));
        b.getBonfieInventory().method_5447(26, new class_1799(class_1802.field_8477, 2));
        f.send(OPEN_INVENTORY, b);
        class_1707 small = (class_1707) f.player.currentScreenHandler;
        assertEquals(3, small.getRows());
        assertSame(b.getBonfieInventory(), small.getInventory());
        assertEquals(27, small.getInventory().method_5439());
        f.player.closeHandledScreen();

        // The player holds two chests, and after both clicks the held stack must read 1, so
        // exactly one went to her.
        f.host.hold("minecraft:chest", 2);
        f.host.click(false);
        f.host.click(false); // a second chest is not taken
        assertEquals(1, f.player.method_6047().method_7947());
        f.host.hold("minecraft:air", 1);
        f.send(OPEN_INVENTORY, b);
        class_1707 big = (class_1707) f.player.currentScreenHandler;
        assertEquals(6, big.getRows());
        assertEquals(54, big.getInventory().method_5439());
        assertEquals(5, big.getInventory().method_5438(0).method_7947());
        assertEquals(2, big.getInventory().method_5438(26).method_7947());

        f.host.teleport(20.5, 64, 20.5); // out of reach: the grid closes
        f.host.tick(1);
        assertNull(f.player.currentScreenHandler);
    }

    @Test
    void talkCategoriesOpenNodesAndChoicesApplyAndGoOn() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Each category must open a node whose id is the category name plus an underscore, and the
        // node must offer at least one option.
        for (String c : new String[]{"greeting", "compliments", "casual", "life", "stories", "jokes", "features",
                "achievements", "flirt", "home", "cooking", "status", "gifts_talk"}) {
            f.send(DIALOGUE_REQUEST, b, buf -> buf.method_10814(c));
            List<String> line = lastLine();
            assertNotNull(line, c);
            assertTrue(line.get(0).startsWith(c + "_"), c + " " + line);
            assertTrue(line.size() > 1, c + " has options");
        }
        mood(b, 50, 50);
        // Option 0 of flirt_1 from 50/50 raises both meters by 3 to 53, sets the action fix_hair
        // and moves the talk on to flirt_1_a.
        f.send(DIALOGUE_CHOICE, b, buf -> { buf.method_10814("flirt_1"); buf.writeInt(0); });
        assertEquals(53f, b.getMood());
        assertEquals(53f, b.getAffection());
        assertEquals("fix_hair", action(b));
        assertEquals("flirt_1_a", lastLine().get(0));
    }

    @Test
    void talkClosesOnUnknownCategoryEndOfBranchAndBadChoice() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        mood(b, 50, 50);
        f.send(DIALOGUE_REQUEST, b, buf -> buf.method_10814("weather"));
        assertNull(lastLine());
        f.send(DIALOGUE_REQUEST, b, buf -> buf.method_10814("jokes"));
        assertNotNull(lastLine());
        f.send(DIALOGUE_CHOICE, b, buf -> { buf.method_10814("jokes_1"); buf.writeInt(0); }); // "Ха-ха!": no next
        assertNull(lastLine());
        // The joke's option raises mood by 3, from 50 to 53, but leaves affection at 50.
        assertEquals(53f, b.getMood());
        assertEquals(50f, b.getAffection());
        assertEquals("laugh", action(b));
        // Index 7 is past the node's options: the talk closes and mood stays at 53, so nothing was
        // applied.
        f.send(DIALOGUE_CHOICE, b, buf -> { buf.method_10814("jokes_1"); buf.writeInt(7); });
        assertNull(lastLine());
        f.send(DIALOGUE_CHOICE, b, buf -> { buf.method_10814("no_such_node"); buf.writeInt(0); });
        assertNull(lastLine());
        assertEquals(53f, b.getMood());
    }

    @Test
    void tellTimeGivesClockDayMoonAndPlace() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // 37500 ticks is 13500 into the second 24000-tick day; counting 1000 ticks an hour from
        // 06:00 gives 19:30, and the day reads as 2.
        f.host.setTime(37500);
        f.send(TELL_TIME, b);
        assertTrue(f.chatContains("§f19:30§r — вечер. Идёт §f2§r-й день"), f.chat().toString());
        assertTrue(f.chatContains("Луна сегодня: §fубывающая луна"));
        // The place line gives her block position, 2 64 2, where the fixture stands her.
        assertTrue(f.chatContains("X 2, Y 64, Z 2"));
        assertEquals("think_pose", action(b));
    }

    @Test
    void songMakesHerDanceUntilItEnds() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // She is made to sit first so the test can show that the song stands her up.
        f.send(TOGGLE_SIT, b);
        assertTrue(b.method_24345());
        f.send(PLAY_SONG, b);
        assertTrue(f.chatContains("одна песенка"));
        class_1937 w = b.method_37908();
        assertTrue(w.getSounds().stream().anyMatch(s -> s.sound() == ModSounds.SONG && s.x() == b.method_23317()));
        assertTrue(b.isDancing());
        assertFalse(b.method_24345());
        f.host.tick(20);
        f.send(PLAY_SONG, b); // a second song starts the dance over
        int ticks = 0;
        // Server ticks are counted until the dance ends, with a cap of 4000 so a dance that never
        // stops fails instead of hanging.
        while (b.isDancing() && ticks < 4000) { f.host.getServer().tick(); ticks++; }
        // The window is measured from the second PLAY_SONG, so the 20 ticks danced before it must
        // not shorten this run.
        assertTrue(ticks >= 3220 && ticks <= 3230, "danced " + ticks);
    }

    @Test
    void contactRowsRaiseAffectionAndMoodWithTheirAnimation() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Each row holds the contact sent, its affection gain, its mood gain and a prefix of the
        // action it must set; for example, hug from 50/50 must give affection 54 and mood 55.
        Object[][] rows = {{"hug", 4f, 5f, "hug"}, {"pet", 3f, 4f, "pet"}, {"handshake", 1f, 2f, "handshake"},
                {"kiss", 6f, 6f, "kiss"}, {"scratch_ear", 2f, 5f, "ear_twitch_"}, {"touch_chest", 3f, 4f, "warm_hands"},
                {"rub_belly", 3f, 6f, "belly_rub"}};
        for (Object[] r : rows) {
            mood(b, 50, 50);
            // The chat size before the row is kept so an answer line can be detected.
            int lines = f.chat().size();
            f.send(PHYSICAL_CONTACT, b, buf -> buf.method_10814((String) r[0]));
            assertEquals(50 + (float) r[1], b.getAffection(), (String) r[0]);
            assertEquals(50 + (float) r[2], b.getMood(), (String) r[0]);
            assertTrue(action(b).startsWith((String) r[3]), r[0] + " -> " + action(b));
            if (r[0].equals("kiss")) assertEquals(6, b.getFaceState()); // flirt face
            // Contacts with an underscore in their name, handshake aside, must also add a chat
            // line.
            if (r[0].toString().contains("_") && !r[0].equals("handshake")) assertTrue(f.chat().size() > lines, r[0] + " answers");
        }
        // A hug must also clear the storm fright.
        b.setStormScared(true);
        f.send(PHYSICAL_CONTACT, b, buf -> buf.method_10814("hug"));
        assertFalse(b.isStormScared());
        // At 100/100 a hug leaves both meters at 100, so the gains are capped there.
        mood(b, 100, 100);
        f.send(PHYSICAL_CONTACT, b, buf -> buf.method_10814("hug"));
        assertEquals(100f, b.getMood());
        assertEquals(100f, b.getAffection());
    }

    @Test
    void rowsForSomeoneElsesBonfieDoNothing() {
        HostFixture f = new HostFixture();
        // spawn, unlike tamed, gives an untamed Bonfie that the player does not own.
        BonfieEntity b = f.spawn();
        mood(b, 50, 50);
        // The packet count is taken before the rows, since none of them may send anything.
        int packets = ServerPlayNetworking.sentToClient.size();
        f.send(OPEN_INVENTORY, b);
        f.send(DIALOGUE_REQUEST, b, buf -> buf.method_10814("jokes"));
        f.send(TELL_TIME, b);
        f.send(PLAY_SONG, b);
        f.send(PHYSICAL_CONTACT, b, buf -> buf.method_10814("kiss"));
        assertNull(f.player.currentScreenHandler);
        assertEquals(packets, ServerPlayNetworking.sentToClient.size());
        assertTrue(f.chat().isEmpty());
        assertFalse(b.isDancing());
        assertEquals(50f, b.getMood());
        assertEquals(50f, b.getAffection());
    }
}
