/*
 * Panel choosing a BonfieGatherTask: every task row sends its id via sendByte on SET_GATHER_TASK
 * and then calls method_25419; the final back row only calls method_25419.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.network.BonfieNetworking;

/** Picks what resource Bonfie goes out and gathers on her own. */
public class BonfieGatherTaskScreen extends BonfiePanelScreen {

    public BonfieGatherTaskScreen(int entityId) {
        super("Добыча ресурсов", "Добыча",
                "Чем ей заняться?", entityId);
    }

    /**
     * The switch has no default and covers all eight tasks, so a task added to the enum needs an
     * icon here before the code compiles.
     */
    private static class_1799 iconFor(BonfieGatherTask task) {
        return switch (task) {
            case CHOP -> new class_1799(class_1802.field_8475);
            case MINE -> new class_1799(class_1802.field_8403);
            case HUNT -> new class_1799(class_1802.field_8176);
            case FISH -> new class_1799(class_1802.field_8378);
            case SHEAR -> new class_1799(class_1802.field_8868);
            case DIG -> new class_1799(class_1802.field_8699);
            case FLOWERS -> new class_1799(class_1802.field_8880);
            case HONEY -> new class_1799(class_1802.field_20417);
        };
    }

    @Override
    protected void method_25426() {
        // Eight tasks plus the back row give nine rows.
        beginPanel(BonfieGatherTask.values().length + 1, 232);
        for (BonfieGatherTask task : BonfieGatherTask.values()) {
            row(task.getDisplayNameRu(), iconFor(task), b -> {
                sendByte(BonfieNetworking.SET_GATHER_TASK, task.getId());
                method_25419();
            });
        }
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
