/*
 * Exercises the client side against a running host. Her menu opens on an empty-hand click, buttons
 * are pressed by label through ClientHost, and each press is checked for the screen that follows,
 * the effect on the entity and the chat. Other tests read the HUD bar texts and saved PNG
 * screenshots, the panel's private geometry through reflection, and the renderer's last frame for
 * bone poses and held items. Each test starts with a new HostFixture and a tamed entity. Because
 * her first empty-hand click yields a greeting dialogue, most tests click once and close it before
 * calling menu().
 */
package ru.ixlenia;

import host.ClientHost;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ru.ixlenia.client.gui.BonfieDialogueScreen;
import ru.ixlenia.client.gui.BonfieMenuScreen;
import ru.ixlenia.client.gui.BonfiePanelScreen;
import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieFollowPolicy;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.entity.BonfieWanderRange;
import ru.ixlenia.network.BonfieNetworking;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The client path: the menu's buttons -> packets -> server -> the answer back; the HUD; the renderer's layers. */
class ClientJobsTest {

    private static String title() {
        class_437 s = ClientHost.currentScreen();
        // Formatting codes are stripped so titles compare as plain text; with no screen open the
        // result is null, which press treats as closed.
        return s == null ? null : class_327.stripCodes(s.getTitle().getString());
    }

    /** An empty-hand click and a tick: the server's OPEN_MENU reaches the client, which opens the menu. */
    private static BonfieMenuScreen menu(HostFixture f) {
        f.host.click(false);
        f.host.tick(1);
        // Fails the test if any other screen, or none, is open after the tick.
        return assertInstanceOf(BonfieMenuScreen.class, ClientHost.currentScreen());
    }

    /** Presses the open screen's button; then the screen is the one titled so (null: closed), and the chat has the part. */
    private static void press(HostFixture f, String button, String screenAfter, String chatPart) {
        // Callers pass a leading part of a label, as in "Защита от урона" for the row shown as
        // "Защита от урона: Выкл", so rows whose label carries a current value can still be
        // pressed.
        ClientHost.press(f.host, button);
        assertEquals(screenAfter, title(), "screen after [" + button + "]");
        if (chatPart != null) assertTrue(f.chatContains(chatPart), "chat after [" + button + "]: " + f.chat());
    }

    private static List<String> labels() {
        // Labels come back in the order ClientHost.buttons() lists the rows, which the exact-list
        // assertion depends on.
        return ClientHost.buttons().stream().map(ClientHost::label).toList();
    }

    private static int count(BufferedImage img, int argb) {
        int n = 0;
        // Counts pixels whose ARGB equals the given value exactly, alpha included.
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) if (img.getRGB(x, y) == argb) n++;
        return n;
    }

    private static int field(Object screen, String name) throws Exception {
        // The field is looked up on BonfiePanelScreen, so the screen passed must be a
        // BonfiePanelScreen, as the menu screens here are.
        Field fl = BonfiePanelScreen.class.getDeclaredField(name);
        fl.setAccessible(true);
        return fl.getInt(screen);
    }

    @Test
    void menuRowsAndSubScreensAnswerThroughTheirButtons() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // The first empty-hand click is her greeting; the later ones open the menu.
        f.host.click(false);
        f.host.tick(1);
        assertInstanceOf(BonfieDialogueScreen.class, ClientHost.currentScreen());
        ClientHost.close();
        menu(f);
        // The default mode puts its protection setting in the second row, giving 13 rows ending in
        // the close button.
        assertEquals(List.of("Режимы", "Защита: Атаковать только враждебных", "Отменить все задачи", "Поговорить", "Помощь",
                "Физический контакт", "Инвентарь", "Сядь и жди", "Защита от урона: Выкл", "Указать дом здесь",
                "Вернуться домой", "Позвать спать вместе", "Закрыть"), labels());
        press(f, "Закрыть", null, null);

        // One press of each row: it reaches its screen or its packet's effect (the rules behind them are in the job tests).
        menu(f);
        press(f, "Указать дом здесь", null, null);
        // Setting home takes effect on the server entity during the press itself, with no extra
        // tick.
        assertTrue(b.getHomePos().isPresent());
        menu(f);
        press(f, "Вернуться домой", null, null);
        // Going home leaves her sitting.
        assertTrue(b.method_24345());
        // She waits at home, sitting: the reopened menu offers to stand up.
        menu(f);
        // While she sits, the row offering to sit is replaced by "Встань", and pressing it stands
        // her up.
        press(f, "Встань", null, null);
        assertFalse(b.method_24345());
        menu(f);
        press(f, "Защита от урона", null, null);
        // Pressing the damage-protection row switches it on, making her invulnerable to players.
        assertTrue(b.isInvulnerableToPlayers());

        // The inventory row: the server opens a 9x3 chest handler, which the client shows.
        menu(f);
        press(f, "Инвентарь", "Container, 3 rows", null);
        assertInstanceOf(class_1707.class, f.player.currentScreenHandler);
        ClientHost.close();
        // Closing the screen on the client also clears the player's open handler.
        assertNull(f.player.currentScreenHandler);

        // Modes and each mode's settings screen (the settings row is there only in its mode).
        menu(f);
        press(f, "Режимы", "Режим Bonfie", null);
        // The back button of the modes screen closes it without changing mode.
        press(f, "Назад", null, null);
        menu(f);
        press(f, "Режимы", "Режим Bonfie", null);
        press(f, "Добыча ресурсов", null, null);
        menu(f);
        // Each settings row carries the current value in its label and opens that mode's options
        // screen; choosing an option closes it and sets the value.
        press(f, "Добыча: Рубка деревьев", "Добыча ресурсов", null);
        press(f, "Шахтёрство", null, null);
        assertEquals(BonfieGatherTask.MINE, b.getGatherTask());
        menu(f);
        press(f, "Режимы", "Режим Bonfie", null);
        press(f, "Уход за базой", null, null);
        menu(f);
        press(f, "По дому:", "Уход за базой", null);
        press(f, "Кузнец", null, null);
        assertEquals(BonfieCareTask.SMITH, b.getCareTask());
        menu(f);
        press(f, "Режимы", "Режим Bonfie", null);
        press(f, "Прогулка по территории", null, null);
        menu(f);
        // Wander starts at the 60-block radius; the 30-block option sets NEAR.
        press(f, "Радиус: 60 блоков", "Прогулка", null);
        press(f, "Гулять в пределах 30 блоков", null, null);
        assertEquals(BonfieWanderRange.NEAR, b.getWanderRange());
        menu(f);
        press(f, "Режимы", "Режим Bonfie", null);
        press(f, "Сопровождение", null, null);
        menu(f);
        press(f, "Защита:", "Подрежим сопровождения", null);
        press(f, "Атаковать всех", null, null);
        assertEquals(BonfieFollowPolicy.ALL, b.getFollowPolicy());
        menu(f);
        press(f, "Режимы", "Режим Bonfie", null);
        press(f, "Охрана территории", null, null);
        // Guard has no settings row, and the mode is set by the press alone.
        assertEquals(BonfieMode.GUARD, b.getMode());
        menu(f);
        press(f, "Отменить все задачи", null, null);
        // Cancelling all tasks returns her to FOLLOW.
        assertEquals(BonfieMode.FOLLOW, b.getMode());

        // Talk: a category opens her line, whose options lead on until a node without next closes it.
        menu(f);
        press(f, "Поговорить", "О чём поговорить?", null);
        press(f, "Шутки", "Bonfie", null);
        // Takes the first option up to ten times; every press must replace the dialogue screen,
        // and the chain must end with no screen open.
        for (int i = 0; i < 10 && ClientHost.currentScreen() instanceof BonfieDialogueScreen d; i++) {
            ClientHost.press(f.host, labels().get(0));
            assertNotSame(d, ClientHost.currentScreen(), "each choice is answered with the next node or the end");
        }
        assertNull(ClientHost.currentScreen());
        menu(f);
        press(f, "Поговорить", "О чём поговорить?", null);
        // Asking the time answers only in chat and closes the menu.
        press(f, "Узнать время", null, "Луна сегодня");
        menu(f);
        press(f, "Поговорить", "О чём поговорить?", null);
        press(f, "Послушать песню", null, null);
        // Asking for a song sets her dancing.
        assertTrue(b.isDancing());
        menu(f);
        press(f, "Поговорить", "О чём поговорить?", null);
        press(f, "Закрыть", null, null);

        // Contact: the screen closes and her affection rises.
        float before = b.getAffection();
        menu(f);
        press(f, "Физический контакт", "Физический контакт", null);
        press(f, "Обнять", null, null);
        assertTrue(b.getAffection() > before);
        menu(f);
        press(f, "Физический контакт", "Физический контакт", null);
        press(f, "Закрыть", null, null);

        // Help: each row asks first; cancel goes back, confirm sends it.
        menu(f);
        press(f, "Помощь", "Помощь", null);
        press(f, "Помочь с зачарованием", "Помочь с зачарованием", null);
        // Cancelling a confirmation returns to the help list, not to the main menu.
        press(f, "Отмена", "Помощь", null);
        press(f, "Походный верстак", "Походный верстак", null);
        // Confirming the portable workbench opens a crafting handler on the server, and the client
        // shows it with the title Crafting.
        press(f, "Согласиться", "Crafting", null);
        assertInstanceOf(class_1714.class, f.player.currentScreenHandler);
        ClientHost.close();
        menu(f);
        press(f, "Помощь", "Помощь", null);
        press(f, "Переделка", "Переделка", null);
        // Confirming a conversion keeps the same screen open for its options.
        press(f, "Согласиться", "Переделка", null);
        // Slots 1 and 2 hold 40 and 30 of class_1802.field_8713. The 64 option takes all 40 from
        // slot 1 and then 24 from slot 2, leaving 30 − 24 = 6.
        f.player.method_31548().method_5447(1, new class_1799(class_1802.field_8713, 40));
        f.player.method_31548().method_5447(2, new class_1799(class_1802.field_8713, 30));
        press(f, "64 угля", "Переделка", null);
        assertEquals(6, f.player.method_31548().method_5438(2).method_7947());
        press(f, "Назад", null, null);

        // Sleep together, with a bed near her.
        b.setAffection(60f);
        f.host.place(3, 64, 3, "minecraft:red_bed");
        menu(f);
        press(f, "Позвать спать вместе", null, null);
        assertTrue(b.isLyingInBed());
    }

    @Test
    void dialogueEndClosesOnlyTheDialogue() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.click(false);
        f.host.tick(1);
        ClientHost.close();
        menu(f);
        // A choice on an unknown node gets an empty answer; with the menu open, the menu stays.
        f.send(BonfieNetworking.DIALOGUE_CHOICE, b, buf -> { buf.method_10814("no_such_node"); buf.writeInt(0); });
        f.host.tick(1);
        assertInstanceOf(BonfieMenuScreen.class, ClientHost.currentScreen());
        press(f, "Поговорить", "О чём поговорить?", null);
        press(f, "Поздороваться", "Bonfie", null);
        // The same unknown-node choice, now sent with the dialogue screen open, closes that
        // screen.
        f.send(BonfieNetworking.DIALOGUE_CHOICE, b, buf -> { buf.method_10814("no_such_node"); buf.writeInt(0); });
        f.host.tick(1);
        assertNull(ClientHost.currentScreen());
    }

    @Test
    void menuLastRowLiesInsideThePanelForEachModesSettingsRow() throws Exception {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.click(false);
        f.host.tick(1);
        ClientHost.close();
        // Each mode is set directly on the entity, and the menu is opened fresh for it.
        for (BonfieMode mode : BonfieMode.values()) {
            b.setMode(mode);
            BonfieMenuScreen m = menu(f);
            List<class_4185> rows = ClientHost.buttons();
            boolean settings = mode == BonfieMode.FOLLOW || mode == BonfieMode.GATHER || mode == BonfieMode.CARETAKER || mode == BonfieMode.WANDER;
            // FOLLOW, GATHER, CARETAKER and WANDER add their settings row, 13 rows in all; every
            // other mode has 12.
            assertEquals(settings ? 13 : 12, rows.size(), mode.name());
            class_4185 last = rows.get(rows.size() - 1);
            assertEquals("Закрыть", ClientHost.label(last));
            // The panel spans from panelTop to panelTop + panelH, and the first and last rows must
            // both lie inside it.
            int top = field(m, "panelTop"), bottom = top + field(m, "panelH");
            assertTrue(rows.get(0).method_46427() >= top && last.method_46427() + last.method_25364() <= bottom,
                    mode + ": rows " + rows.get(0).method_46427() + ".." + (last.method_46427() + last.method_25364()) + " in panel " + top + ".." + bottom);
            ClientHost.close();
        }
    }

    @Test
    void hudShowsBarsForTheOwnedBonfieLookedAtOrNearbyAndPngsShowHudAndMenu(@TempDir Path dir) throws Exception {
        HostFixture f = new HostFixture();
        BonfieEntity wild = f.spawn();
        f.host.tick(1);
        // A bonfie the player does not own gives no bars.
        assertEquals(List.of(), ClientHost.getHudTexts(), "not her owner: no bars");
        wild.method_31472();
        BonfieEntity b = f.tamed();
        f.host.hit(40f);
        b.setMood(55f);
        b.setAffection(30f);
        f.host.tick(1);
        // Health is read after the tick, so the expected text holds whatever health she has by
        // then.
        int hp = (int) b.method_6032();
        assertEquals(List.of("Настроение: 55/100", "Привязанность: 30/100", "Здоровье: " + hp + "/200"), ClientHost.getHudTexts());
        BufferedImage hud = ImageIO.read(ClientHost.savePng(new File(dir.toFile(), "hud.png").getPath()));
        // Each bar is 100 x 6 at GUI scale 2: 24 pixels per point filled.
        assertEquals(24 * 55, count(hud, 0xFFE84C88));

        // Hidden HUD, then an open screen: no bars.
        class_310.method_1551().field_1690.field_1842 = true;
        f.host.tick(1);
        assertEquals(List.of(), ClientHost.getHudTexts());
        class_310.method_1551().field_1690.field_1842 = false;
        // This is the tamed one's first empty-hand click, so it brings the greeting dialogue,
        // which is closed before the menu opens.
        f.host.click(false);
        f.host.tick(1);
        ClientHost.close();
        BonfieMenuScreen m = menu(f);
        assertEquals(List.of(), ClientHost.getHudTexts());
        BufferedImage png = ImageIO.read(ClientHost.savePng(new File(dir.toFile(), "menu.png").getPath()));
        assertTrue(ClientHost.getScreenTexts().containsAll(List.of("❤ Bonfie ❤", "Настрой 55", "Привяз 30", "Закрыть")));
        int left = field(m, "panelLeft"), top = field(m, "panelTop"), w = field(m, "panelW"), h = field(m, "panelH");
        for (int[] p : new int[][] {{left, top}, {left + w - 1, top}, {left, top + h - 1}, {left + w - 1, top + h - 1}}) {
            // At GUI scale 2 each panel coordinate maps to pixel 2x, 2y; each of the four panel
            // corners must show the border colour.
            assertEquals(0xFFE85D9A, png.getRGB(2 * p[0], 2 * p[1]), "panel border at " + p[0] + "," + p[1]);
        }
        ClientHost.close();

        // Too far to stand by: only looking at her (within reach) shows the bars.
        f.host.tick(1);
        b.method_5808(b.method_23317(), 64, b.method_23321(), 0f, 0f);
        // She faces yaw 0 at y 64 while the player stands 4.2 blocks east of her with yaw 0, so
        // the player is not looking at her.
        f.host.teleport(b.method_23317() + 4.2, 64, b.method_23321());
        f.player.method_36456(0f);
        f.host.tick(1);
        assertEquals(List.of(), ClientHost.getHudTexts());
        // After ClientHost.look and a rendered frame, all three bars appear.
        ClientHost.look(f.host);
        ClientHost.renderFrame();
        assertEquals(3, ClientHost.getHudTexts().size());
    }

    @Test
    void rendererPosesLidsByFaceAndHoldsHerItem() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.click(false);
        f.host.tick(1);
        ClientHost.close();
        b.setMood(90f);
        f.host.tick(1);
        // The last frame recorded for her; null would mean the registered renderer never drew her.
        GeoEntityRenderer.Frame fr = ClientHost.lastRender(b);
        assertNotNull(fr, "the registered renderer ran on her");
        // Mood 90 gives face state 1: bone33 turns +4° and bone32 −4° on Z.
        assertEquals(1, b.getFaceState());
        assertEquals(4f, Math.toDegrees(fr.bones().get("bone33").rotZ()), 1e-3, "happy squint");
        assertEquals(-4f, Math.toDegrees(fr.bones().get("bone32").rotZ()), 1e-3, "mirrored");
        assertTrue(fr.items().isEmpty());

        // A kiss through the menu: flirt face, squint 7.
        menu(f);
        press(f, "Физический контакт", "Физический контакт", null);
        press(f, "Поцеловать", null, null);
        // A kiss switches to face state 6, and bone33 turns to 7°.
        assertEquals(6, b.getFaceState());
        assertEquals(7f, Math.toDegrees(ClientHost.lastRender(b).bones().get("bone33").rotZ()), 1e-3);
        // Petting plays pet_receive, which owns the eyes: the layer leaves them, then takes them back.
        menu(f);
        press(f, "Физический контакт", "Физический контакт", null);
        press(f, "Погладить", null, null);
        assertEquals(0f, ClientHost.lastRender(b).bones().get("bone33").rotZ(), 1e-6);
        // Forty ticks on, the layer has set the lid rotation again.
        f.host.tick(40);
        assertNotEquals(0f, ClientHost.lastRender(b).bones().get("bone33").rotZ());

        // The periodic blink: both upper lids closed for three ticks of every hundred.
        for (int i = 0; i < 100 && ClientHost.lastRender(b).age() % 100 != 97; i++) f.host.tick(1);
        GeoBone.Pose lid = ClientHost.lastRender(b).bones().get("bone31");
        // The closed lid's pose: bone31 at Y 1.4 with Y scale 2.3, and bone33 moved to Y −1.2.
        assertEquals(1.4f, lid.posY(), 1e-4);
        assertEquals(2.3f, lid.scaleY(), 1e-4);
        assertEquals(-1.2f, ClientHost.lastRender(b).bones().get("bone33").posY(), 1e-4);

        // Held visuals 7 and 6 put a diamond, then a bottle, on her right hand; 5 leaves it empty.
        b.setHeldVisual((byte) 7);
        f.host.tick(1);
        List<GeoEntityRenderer.HeldItem> items = ClientHost.lastRender(b).items();
        assertEquals(1, items.size());
        // Held visual 7 gives one item, on bone7: class_1802.field_8477.
        assertEquals("bone7", items.get(0).bone());
        assertSame(class_1802.field_8477, items.get(0).stack().method_7909());
        b.setHeldVisual((byte) 6);
        f.host.tick(1);
        // Held visual 6 keeps the same slot with class_1802.field_8469.
        assertSame(class_1802.field_8469, ClientHost.lastRender(b).items().get(0).stack().method_7909());
        b.setHeldVisual((byte) 5);
        f.host.tick(1);
        // Held visual 5 leaves her hand empty.
        assertTrue(ClientHost.lastRender(b).items().isEmpty());
    }
}
