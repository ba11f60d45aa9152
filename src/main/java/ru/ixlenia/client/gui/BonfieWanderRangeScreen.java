/*
 * Offers one row per wander range plus a back row. Choosing a range sends its id as a byte for
 * this entity and closes the screen.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.entity.BonfieWanderRange;
import ru.ixlenia.network.BonfieNetworking;

/** Range menu — sends the chosen range id C2S. */
public class BonfieWanderRangeScreen extends BonfiePanelScreen {
    public BonfieWanderRangeScreen(int entityId) {
        super("Прогулка", "Прогулка", "Как далеко ей отходить от дома?", entityId);
    }

    private static class_1799 iconFor(BonfieWanderRange range) {
        // This switch has no default, so every range constant must be named here before the code
        // compiles.
        return switch (range) {
            case NEAR -> new class_1799(class_1802.field_8792);
            case FAR -> new class_1799(class_1802.field_8270);
        };
    }

    @Override
    protected void method_25426() {
        // With NEAR, FAR and the back row this gives 3 rows, and the panel is 30 + 3*18 + 8 = 92
        // px high.
        beginPanel(BonfieWanderRange.values().length + 1, 248);
        for (final BonfieWanderRange r : BonfieWanderRange.values()) {
            row(r.getDisplayNameRu(), iconFor(r),
                    b -> { sendByte(BonfieNetworking.SET_WANDER_RANGE, r.getId()); method_25419(); });
        }
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
