/*
 * Lists one row per contact action plus a close row. Picking an action sends its id string for
 * this entity on the physical-contact channel and closes the screen.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.network.BonfieNetworking;

/** Contact menu — panel that sends the chosen action C2S. */
public class BonfiePhysicalScreen extends BonfiePanelScreen {
    /**
     * Each entry holds the sent id, the shown label and the icon item, and the setup method reads
     * them back by cast.
     */
    private static final Object[][] ACTIONS = {
            {"hug", "Обнять", class_1802.field_19050}, {"pet", "Погладить", class_1802.field_8153},
            {"handshake", "Пожать руку", class_1802.field_8745}, {"kiss", "Поцеловать", class_1802.field_17502},
            {"scratch_ear", "Почесать ушко", class_1802.field_8073}, {"touch_chest", "Потрогать грудь", class_1802.field_8279},
            {"rub_belly", "Почесать пузико", class_1802.field_20414},
    };

    public BonfiePhysicalScreen(int entityId) {
        super("Физический контакт", "Контакт", "Что хочешь сделать?", entityId);
    }

    @Override
    protected void method_25426() {
        // The extra row is the close button, so 7 actions plus 1 give 8 rows and a 182 px panel.
        beginPanel(ACTIONS.length + 1, 224);
        for (final Object[] a : ACTIONS) {
            final String id = (String) a[0];
            row((String) a[1], new class_1799((class_1792) a[2]),
                    b -> { sendString(BonfieNetworking.PHYSICAL_CONTACT, id); method_25419(); });
        }
        row("Закрыть", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
