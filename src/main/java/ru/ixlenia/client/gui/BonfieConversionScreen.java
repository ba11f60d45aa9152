/*
 * Panel of fixed conversion recipes: each row shows a recipe label with its result item as icon
 * and sends the row index via sendByte on CONVERT. Recipe rows never call method_25419, so the
 * panel stays up for repeated requests and only the back row calls it.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.network.BonfieNetworking;

public class BonfieConversionScreen extends BonfiePanelScreen {

    /**
     * Each entry pairs label text with the icon item; the array position is the id sent to the
     * server, so reordering entries changes which recipe an index means.
     */
    private static final Object[][] RECIPES = {
            {"64 угля  →  16 железа", class_1802.field_8620},
            {"64 железа  →  16 золота", class_1802.field_8695},
            {"64 золота  →  16 изумрудов", class_1802.field_8687},
            {"32 изумруда  →  16 алмазов", class_1802.field_8477},
            {"64 алмаза  →  1 незеритовый слиток", class_1802.field_22020},
    };

    public BonfieConversionScreen(int entityId) {
        super("Переделка", "Переделка",
                "Что во что переделать?", entityId);
    }

    @Override
    protected void method_25426() {
        beginPanel(RECIPES.length + 1, 264);
        for (int i = 0; i < RECIPES.length; i++) {
            final int index = i;
            row((String) RECIPES[i][0],
                    new class_1799((class_1792) RECIPES[i][1]),
                    b -> sendByte(BonfieNetworking.CONVERT, index));
        }
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
