/*
 * Drives the right-click paths on Bonfie through the host's click and checks what each leaves
 * behind: taming with rose bushes, the one-time greeting dialogue against the later menu packet,
 * gifts, petting and calming a storm-scared Bonfie. Each test builds its own HostFixture world.
 * Outgoing packets are read from the shared static sentToClient list, so a test clears it just
 * before the click it measures and then decodes each buffer field by field, in the order the
 * server wrote them.
 */
package ru.ixlenia;

import host.ClientHost;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import ru.ixlenia.client.gui.BonfieDialogueScreen;
import ru.ixlenia.client.gui.BonfieMenuScreen;
import ru.ixlenia.dialogue.DialogueManager;
import ru.ixlenia.dialogue.DialogueNode;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.network.BonfieNetworking;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 3-7 (right-click on Bonfie) and issue 9 item 2, through the host's click. */
class InteractionJobsTest {
    /**
     * The click results are compared against these two values: SUCCESS when she took the
     * interaction and PASS when it fell through to the item or the world.
     */
    private static final class_1269 SUCCESS = class_1269.field_5812, PASS = class_1269.field_5811;

    /**
     * The player's held stack; its count shows whether a click used up an item.
     */
    private static class_1799 hand(HostFixture f) {
        return f.player.method_6047();
    }

    /**
     * Counts the entity statuses the overworld recorded for this Bonfie with the given number, so
     * a test can check how many times the server broadcast one status without decoding it.
     */
    private static long statuses(HostFixture f, BonfieEntity b, int status) {
        return f.host.getOverworld().getEntityStatuses().stream()
                .filter(s -> s.entityId() == b.method_5628() && s.status() == status).count();
    }

    /** Packets the server sent on the channel since the list was last cleared. */
    private static List<class_2540> sent(class_2960 channel) {
        // The list holds every packet of every fixture, so a test filters by channel. It reads
        // from copy() so that its readers move on their own, and a second call to sent() decodes
        // the same bytes from the start.
        return ServerPlayNetworking.sentToClient.stream().filter(p -> p.channel().equals(channel))
                .map(p -> p.buf().copy()).toList();
    }

    /**
     * A second player in the same server and world; after method_6170 with this player, the
     * fixture's player is no longer the one the ownership checks accept.
     */
    private static class_3222 otherPlayer(HostFixture f) {
        return new class_3222(f.host.getServer(), f.host.getOverworld(), "Other");
    }

    @Test
    void tamingUsesOneRoseBushPerTryUnlessCreative() {
        // A held item that is no taming item gives PASS and keeps its count of 3, so nothing is
        // taken before the rose bushes start.
        HostFixture f = new HostFixture();
        BonfieEntity b = f.spawn();
        f.host.hold("minecraft:dirt", 3);
        assertEquals(PASS, f.host.click(false));
        assertEquals(3, hand(f).method_7947());
        f.host.hold("minecraft:rose_bush", 64);
        int tries = 0;
        // Taming is random per try, so the loop counts the tries, capped at 60. Each try costs one
        // bush, e.g. taming on try 5 leaves 64 - 5 = 59 in the hand.
        while (!b.method_6181() && tries < 60) {
            assertEquals(SUCCESS, f.host.click(false));
            tries++;
        }
        assertTrue(b.method_6171(f.player));
        assertEquals(64 - tries, hand(f).method_7947());
        assertEquals(90f, b.getMood());
        assertEquals(20f, b.getAffection());
        assertEquals(BonfieMode.FOLLOW, b.getMode());
        // Status 7 must be broadcast exactly once, for the try that took, and status 6 once for
        // each failed try; with 5 tries that is one and four.
        assertEquals(1, statuses(f, b, 7));
        assertEquals(tries - 1, statuses(f, b, 6));

        // A second, separate world for creative mode: with only 2 bushes in the hand the count
        // must still be 2 after taming, so no try used one up.
        HostFixture c = new HostFixture();
        BonfieEntity cb = c.spawn();
        c.host.setCreative(true);
        c.host.hold("minecraft:rose_bush", 2);
        for (int i = 0; i < 60 && !cb.method_6181(); i++) c.host.click(false);
        assertTrue(cb.method_6181());
        assertEquals(2, hand(c).method_7947());
    }

    @Test
    void firstEmptyHandClickSendsTheGreetingDialogue() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // After tamed() the chat is clear but packets from taming may still be listed, so the list
        // is emptied first and only this click's packets are counted.
        ServerPlayNetworking.sentToClient.clear();
        assertEquals(SUCCESS, f.host.click(false));
        List<class_2540> lines = sent(BonfieNetworking.DIALOGUE_LINE);
        assertEquals(1, lines.size());
        assertTrue(sent(BonfieNetworking.OPEN_MENU).isEmpty());
        class_2540 buf = lines.get(0);
        DialogueNode node = DialogueManager.getNode("greet_first_1");
        // The dialogue line is read in the order it was written: entity id, a leading flag, node
        // id, the node's text, the option count, then the first option's label. A field out of
        // order makes the later reads fail.
        assertEquals(b.method_5628(), buf.readInt());
        assertTrue(buf.readBoolean());
        assertEquals("greet_first_1", buf.method_19772());
        assertEquals(node.text, buf.method_19772());
        assertEquals(node.options.size(), buf.readInt());
        assertEquals(node.options.get(0).label, buf.method_19772());
        // One tick lets the client side handle the packet, and only then is the dialogue screen
        // open.
        f.host.tick(1);
        assertInstanceOf(BonfieDialogueScreen.class, ClientHost.currentScreen());
    }

    @Test
    void laterEmptyHandClicksOpenTheMenuWithHerState() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // This first empty-hand click uses up the greeting, and ClientHost.close() shuts its
        // screen, so the next click is a later one that must open the menu.
        f.host.click(false);
        b.setMood(55f);
        b.setAffection(33f);
        ClientHost.close();
        ServerPlayNetworking.sentToClient.clear();
        assertEquals(SUCCESS, f.host.click(false));
        assertTrue(sent(BonfieNetworking.DIALOGUE_LINE).isEmpty());
        List<class_2540> menus = sent(BonfieNetworking.OPEN_MENU);
        assertEquals(1, menus.size());
        class_2540 buf = menus.get(0);
        assertEquals(b.method_5628(), buf.readInt());
        // The menu payload has a fixed layout: id, health, 200, mood, affection, mode, follow
        // policy, two flags, gather task, care task, wander range and a last flag. The zero
        // readableBytes check then fails if the server writes any extra field.
        assertEquals(b.method_6032(), buf.readFloat());
        assertEquals(200f, buf.readFloat());
        assertEquals(55f, buf.readFloat());
        assertEquals(33f, buf.readFloat());
        assertEquals(BonfieMode.FOLLOW.getId(), buf.readByte());
        assertEquals(b.getFollowPolicy().getId(), buf.readByte());
        assertFalse(buf.readBoolean());
        assertFalse(buf.readBoolean());
        assertEquals(b.getGatherTask().getId(), buf.readByte());
        assertEquals(b.getCareTask().getId(), buf.readByte());
        assertEquals(b.getWanderRange().getId(), buf.readByte());
        assertFalse(buf.readBoolean());
        assertEquals(0, buf.readableBytes());
        f.host.tick(1);
        assertInstanceOf(BonfieMenuScreen.class, ClientHost.currentScreen());
        // The screen text shows the mood set above, 55, so the packet's value reaches what the
        // player sees; the message lists the texts if it does not.
        assertTrue(ClientHost.getScreenTexts().contains("Настрой 55"), ClientHost.getScreenTexts().toString());

        // Sneaking (petting) or not being the owner: no menu.
        ServerPlayNetworking.sentToClient.clear();
        // The sneaking click pets her instead. For the click after the owner change only PASS and
        // an empty menu list are checked.
        f.host.click(true);
        b.method_6170(otherPlayer(f));
        assertEquals(PASS, f.host.click(false));
        assertTrue(sent(BonfieNetworking.OPEN_MENU).isEmpty());
    }

    @Test
    void everyGiftAndTierRaisesAffectionAndMoodOnceUsed() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Each row is item, affection gain, mood gain. Both values are reset to 10 before each
        // gift, e.g. cake must give affection 10 + 12 = 22 and mood 10 + 45 = 55.
        Object[][] gifts = {{"cake", 12, 45}, {"nether_star", 25, 30}, {"golden_carrot", 18, 50}, {"carrot", 5, 15},
                {"chest", 10, 20}, {"beacon", 15, 25}, {"netherite_ingot", 25, 25}, {"netherite_scrap", 25, 25},
                {"diamond", 12, 15}, {"emerald", 6, 10}, {"poppy", 2, 5}, {"sunflower", 2, 5}};
        assertEquals(27, b.getBonfieInventory().method_5439());
        for (Object[] g : gifts) {
            String id = "minecraft:" + g[0];
            b.setMood(10f);
            b.setAffection(10f);
            // Two in the hand so that a gift that is taken leaves exactly one, and each gift must
            // add one chat line with the Bonfie prefix.
            f.host.hold(id, 2);
            int lines = f.chat().size();
            assertEquals(SUCCESS, f.host.click(false), id);
            assertEquals(10f + (int) g[1], b.getAffection(), id);
            assertEquals(10f + (int) g[2], b.getMood(), id);
            assertEquals(1, hand(f).method_7947(), id);
            assertEquals(lines + 1, f.chat().size(), id);
            assertTrue(f.lastChat().startsWith("§d[Bonfie]§r "), id);
        }
        // The gifted chest grows her inventory from 27 to 54 slots and the beacon sets hasBeacon;
        // both are checked once the whole list has been given.
        assertEquals(54, b.getBonfieInventory().method_5439());
        assertTrue(b.hasBeacon());

        // A second chest or beacon, or an item that is no gift, is not taken (the empty off hand opens the menu).
        for (String id : new String[]{"chest", "beacon", "stone"}) {
            f.host.hold("minecraft:" + id, 1);
            float aff = b.getAffection();
            f.host.click(false);
            assertEquals(1, hand(f).method_7947(), id);
            assertEquals(aff, b.getAffection(), id);
        }

        // In creative mode the gift still works but the diamond stays in the hand, count 1.
        f.host.setCreative(true);
        f.host.hold("minecraft:diamond", 1);
        f.host.click(false);
        assertEquals(1, hand(f).method_7947());
        f.host.setCreative(false);

        // Not the owner: no gift.
        b.method_6170(otherPlayer(f));
        // The non-owner check compares mood, hand count and chat length against their values
        // before the click, so any part of the gift that still ran would show.
        float mood = b.getMood();
        int lines = f.chat().size();
        f.host.hold("minecraft:cake", 1);
        assertEquals(PASS, f.host.click(false));
        assertEquals(1, hand(f).method_7947());
        assertEquals(mood, b.getMood());
        assertEquals(lines, f.chat().size());
    }

    @Test
    void pettingAnswersAndEndsStormFear() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Turning on rain and thunder and running one tick is enough to make her storm-scared
        // before the pet.
        f.host.setWeather(true, true);
        f.host.tick(1);
        assertTrue(b.isStormScared());
        b.setMood(50f);
        b.setAffection(50f);
        f.chat().clear();
        // With both values set to 50, one pet must end the fear and give affection 53 (+3) and
        // mood 54 (+4), with exactly one chat line.
        assertEquals(SUCCESS, f.host.click(true));
        assertFalse(b.isStormScared());
        assertEquals(53f, b.getAffection());
        assertEquals(54f, b.getMood());
        assertEquals(1, f.chat().size());
        String first = f.lastChat();
        f.host.click(true);
        assertNotEquals(first, f.lastChat(), "a pet line never comes twice in a row");

        // Not the owner: no petting, the fear of the next storm stays.
        f.host.setWeather(false, false);
        f.host.tick(1);
        f.host.setWeather(true, true);
        f.host.tick(1);
        assertTrue(b.isStormScared());
        b.method_6170(otherPlayer(f));
        assertEquals(PASS, f.host.click(true));
        assertTrue(b.isStormScared());
        assertEquals(2, f.chat().size());
    }

    @Test
    void roseBushCalmsAStormScaredBonfieAndStaysInTheHand() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.setWeather(true, true);
        f.host.tick(1);
        assertTrue(b.isStormScared());
        b.setAffection(40f);
        f.host.hold("minecraft:rose_bush", 5);
        // While she is scared the rose bush only calms her: the hand keeps 5 and affection stays
        // at 40.
        assertEquals(SUCCESS, f.host.click(false));
        assertFalse(b.isStormScared());
        assertEquals(5, hand(f).method_7947());
        assertEquals(40f, b.getAffection());

        // Not scared, the rose bush is a flower gift and is used up.
        f.host.setWeather(false, false);
        f.host.tick(1);
        f.host.click(false);
        assertEquals(4, hand(f).method_7947());
        assertEquals(42f, b.getAffection());
    }
}
