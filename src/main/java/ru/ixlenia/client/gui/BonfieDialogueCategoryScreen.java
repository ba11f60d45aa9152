/*
 * Topic picker for talking: each category row sends its string id via sendString on
 * DIALOGUE_REQUEST without calling method_25419, two extra rows send empty TELL_TIME and PLAY_SONG
 * packets and then call it, and a last row only calls it.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.network.BonfieNetworking;

public class BonfieDialogueCategoryScreen extends BonfiePanelScreen {

    /**
     * Each entry is the id sent to the server, the displayed label, then the icon item; the casts
     * in init depend on this column order.
     */
    private static final Object[][] CATEGORIES = {
            {"greeting", "Поздороваться", class_1802.field_17525},
            {"compliments", "Сделать комплимент", class_1802.field_17502},
            {"casual", "Обычная беседа", class_1802.field_8674},
            {"life", "Быт", class_1802.field_8229},
            {"stories", "Истории и легенды", class_1802.field_8598},
            {"jokes", "Шутки", class_1802.field_8777},
            {"features", "Особенности Бонфи", class_1802.field_8725},
            {"achievements", "Похвастаться достижением", class_1802.field_8477},
            {"flirt", "Флирт", class_1802.field_8880},
            {"home", "Про дом и совместный сон", class_1802.field_8789},
            {"cooking", "Про готовку", class_1802.field_17534},
            {"status", "Как ты себя чувствуешь?", class_1802.field_8463},
            {"gifts_talk", "Про подарки", class_1802.field_8687},
    };

    public BonfieDialogueCategoryScreen(int entityId) {
        super("О чём поговорить?", "Разговор", "О чём поговорить?", entityId);
    }

    @Override
    protected void method_25426() {
        // Thirteen categories plus the time, song and close rows give sixteen rows.
        beginPanel(CATEGORIES.length + 3, 240);
        for (Object[] cat : CATEGORIES) {
            // The id is copied into a local so each click lambda captures its own category string.
            String id = (String) cat[0];
            row((String) cat[1], new class_1799((class_1792) cat[2]),
                    b -> sendString(BonfieNetworking.DIALOGUE_REQUEST, id));
        }
        row("Узнать время", new class_1799(class_1802.field_8557), b -> {
            sendEmpty(BonfieNetworking.TELL_TIME);
            method_25419();
        });
        row("§b♪§r Послушать песню", new class_1799(class_1802.field_8075), b -> {
            sendEmpty(BonfieNetworking.PLAY_SONG);
            method_25419();
        });
        row("Закрыть", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
