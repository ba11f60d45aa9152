/*
 * Panel listing every BonfieCareTask with an icon; clicking a task row sends that task's id via
 * sendByte on SET_CARE_TASK and then calls method_25419, while the trailing back row only calls
 * method_25419.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.network.BonfieNetworking;

/** Picks which home job Bonfie does around your base. */
public class BonfieCareTaskScreen extends BonfiePanelScreen {

    public BonfieCareTaskScreen(int entityId) {
        super("Уход за базой", "По дому",
                "Чем заняться по дому?", entityId);
    }

    /**
     * The switch covers each constant with no default, so adding a constant to BonfieCareTask
     * stops this switch from compiling until the new constant gets an icon.
     */
    private static class_1799 iconFor(BonfieCareTask task) {
        return switch (task) {
            case ALL -> new class_1799(class_1802.field_8137);
            case SORT -> new class_1799(class_1802.field_8106);
            case COOK -> new class_1799(class_1802.field_8732);
            case CROPS -> new class_1799(class_1802.field_8861);
            case BREW -> new class_1799(class_1802.field_8740);
            case COOKFOOD -> new class_1799(class_1802.field_8544);
            case MASON -> new class_1799(class_1802.field_16305);
            case BOOKS -> new class_1799(class_1802.field_8598);
            case SMITH -> new class_1799(class_1802.field_16308);
        };
    }

    @Override
    protected void method_25426() {
        // The row count is every task plus the trailing back row: the nine tasks in the switch
        // above give ten rows.
        beginPanel(BonfieCareTask.values().length + 1, 240);
        for (BonfieCareTask task : BonfieCareTask.values()) {
            row(task.getDisplayNameRu(), iconFor(task), b -> {
                sendByte(BonfieNetworking.SET_CARE_TASK, task.getId());
                method_25419();
            });
        }
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
