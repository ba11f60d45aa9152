/*
 * Shows one row per BonfieMode constant, in declaration order, plus a back row. Choosing a mode
 * sends its getId value as one byte to SET_MODE, then calls method_25419.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.network.BonfieNetworking;

/** Picks Bonfie's mode. */
public class BonfieModeScreen extends BonfiePanelScreen {

    public BonfieModeScreen(int entityId) {
        super("Режим Bonfie", "Режимы", "Чем ей заниматься?", entityId);
    }

    private static class_1799 iconFor(BonfieMode mode) {
        // This switch expression has no default branch, so a new BonfieMode constant will not
        // compile until it gets an icon here.
        return switch (mode) {
            case FOLLOW -> new class_1799(class_1802.field_8719);
            case GUARD -> new class_1799(class_1802.field_8255);
            case WANDER -> new class_1799(class_1802.field_8270);
            case CARETAKER -> new class_1799(class_1802.field_8732);
            case GATHER -> new class_1799(class_1802.field_8403);
            case TREASURE -> new class_1799(class_1802.field_8204);
        };
    }

    @Override
    protected void method_25426() {
        // The row count comes from values(), so it follows the enum automatically. The +1 is for
        // the back row.
        beginPanel(BonfieMode.values().length + 1, 216);
        for (BonfieMode mode : BonfieMode.values()) {
            row(mode.getDisplayNameRu(), iconFor(mode), b -> {
                sendByte(BonfieNetworking.SET_MODE, mode.getId());
                method_25419();
            });
        }
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
