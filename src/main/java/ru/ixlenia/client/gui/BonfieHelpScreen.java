/*
 * Builds an eleven-row panel for the entity whose id is entityId. Nine rows open a
 * BonfieConfirmScreen whose confirm action sends a help code. One row opens BonfieConversionScreen
 * once confirmed, and the last row calls method_25419 straight away. Every help request goes
 * through sendHelpAndClose, which writes the entity id and a one-byte action code to
 * BonfieNetworking.HELP_ACTION and then passes null to field_22787.method_1507.
 */
package ru.ixlenia.client.gui;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_2561;

import ru.ixlenia.network.BonfieNetworking;

/**
 * "Help". One row per help action, each behind a confirmation screen.
 */
public class BonfieHelpScreen extends BonfiePanelScreen {

    public BonfieHelpScreen(int entityId) {
        super("Помощь", "Помощь", "Чем тебе помочь?", entityId);
    }

    @Override
    protected void method_25426() {
        // The 11 must equal the number of row calls below: nine help actions, the conversion row
        // and the back row. Adding or removing a row means changing this count as well.
        beginPanel(11, 248);
        // The HELP_* codes passed to sendHelpAndClose are the action codes sent to the server, so
        // each row keeps its code even if rows are reordered.
        row("Помочь с зачарованием", new class_1799(class_1802.field_8657),
                b -> confirm("Помочь с зачарованием",
                        List.of("Я не сильна в чарах и не всегда управляю",
                                "своими способностями... но постараюсь помочь.",
                                "Держи в руке инструмент или броню."),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_ENCHANT)));
        row("Ремонт", new class_1799(class_1802.field_8782),
                b -> confirm("Ремонт",
                        List.of("Идеально в кустарных условиях не выйдет,",
                                "но я постараюсь подлатать твою вещь."),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_REPAIR)));
        row("Усиление", new class_1799(class_1802.field_8183),
                b -> confirm("Усиление",
                        List.of("Со своими технологиями я способна",
                                "ненадолго тебя усилить. Готов?"),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_BUFF)));
        row("Вылечи меня", new class_1799(class_1802.field_8463),
                b -> confirm("Вылечи меня",
                        List.of("Ты неважно выглядишь... давай я тебя",
                                "полностью подлечу и сниму всё плохое."),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_HEAL)));
        row("Походный верстак", new class_1799(class_1802.field_8465),
                b -> confirm("Походный верстак",
                        List.of("Благодаря функции походного верстака",
                                "я помогу тебе что-нибудь смастерить."),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_CRAFTING)));
        row("Карта местности", new class_1799(class_1802.field_8204),
                b -> confirm("Карта местности",
                        List.of("Я знаю, где мы находимся, и могу",
                                "нарисовать карту здешних мест. Дать её тебе?"),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_MAP)));
        row("Укажи дом", new class_1799(class_1802.field_8251),
                b -> confirm("Укажи дом",
                        List.of("Не беда, если ты заблудился — я всегда знаю,",
                                "где наш дом. Дам тебе компас, что укажет дорогу."),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_HOME_COMPASS)));
        row("Разжечь огонь", new class_1799(class_1802.field_17346),
                b -> confirm("Разжечь огонь",
                        List.of("Без проблем помогу тебе согреться — поставлю",
                                "рядом костёр. Я и сама обожаю тепло и уют!"),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_CAMPFIRE)));
        row("Слить воду", new class_1799(class_1802.field_8705),
                b -> confirm("Слить воду",
                        List.of("У меня в реакторе есть лишняя вода.",
                                "Могу сцедить немного — вдруг пригодится?"),
                        () -> sendHelpAndClose(BonfieNetworking.HELP_WATER)));
        // Unlike the other confirmations, confirming here sends nothing. It hands a new
        // BonfieConversionScreen for the same entityId to field_22787.method_1507.
        row("Переделка", new class_1799(class_1802.field_22020),
                b -> confirm("Переделка",
                        List.of("Я умею переделывать одни ресурсы в другие.",
                                "Показать, что и на что могу обменять?"),
                        () -> field_22787.method_1507(new BonfieConversionScreen(entityId))));
        // The back row has no confirmation and sends no packet.
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }

    /**
     * Every confirmable row goes through here. The title is wrapped with class_2561.method_43470,
     * and this screen is passed as the second argument. onConfirm is only passed along, not run
     * here, so nothing is sent until BonfieConfirmScreen invokes it.
     */
    private void confirm(String title, List<String> lines, Runnable onConfirm) {
        field_22787.method_1507(new BonfieConfirmScreen(
                class_2561.method_43470(title), this, lines, onConfirm));
    }

    /** Sends the help request and closes the GUI. */
    private void sendHelpAndClose(byte action) {
        // The payload is an int entity id followed by a single byte action code. Whatever reads
        // HELP_ACTION must read the same two fields in the same order and widths.
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(entityId);
        buf.writeByte(action);
        ClientPlayNetworking.send(BonfieNetworking.HELP_ACTION, buf);
        // The packet is sent before null is handed to method_1507, so the request goes out
        // regardless of what follows.
        field_22787.method_1507(null);
    }
}
