/*
 * Panel choosing a BonfieFollowPolicy: each policy row sends its id via sendByte on
 * SET_FOLLOW_POLICY and then calls method_25419, and the trailing back row only calls
 * method_25419.
 */
package ru.ixlenia.client.gui;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import ru.ixlenia.entity.BonfieFollowPolicy;
import ru.ixlenia.network.BonfieNetworking;

/** Who Bonfie is allowed to attack on her own while following. */
public class BonfieFollowPolicyScreen extends BonfiePanelScreen {

    public BonfieFollowPolicyScreen(int entityId) {
        super("Подрежим сопровождения", "Защита",
                "Кого атаковать рядом с тобой?", entityId);
    }

    /**
     * The switch has no default, so its three cases are every policy and a new constant will not
     * compile here until it gets an icon; the panel therefore has four rows.
     */
    private static class_1799 iconFor(BonfieFollowPolicy policy) {
        return switch (policy) {
            case PASSIVE -> new class_1799(class_1802.field_8539);
            case HOSTILE_ONLY -> new class_1799(class_1802.field_8371);
            case ALL -> new class_1799(class_1802.field_22022);
        };
    }

    @Override
    protected void method_25426() {
        beginPanel(BonfieFollowPolicy.values().length + 1, 240);
        for (BonfieFollowPolicy policy : BonfieFollowPolicy.values()) {
            row(policy.getDisplayNameRu(), iconFor(policy), b -> {
                sendByte(BonfieNetworking.SET_FOLLOW_POLICY, policy.getId());
                method_25419();
            });
        }
        row("Назад", new class_1799(class_1802.field_8449), b -> method_25419());
    }
}
