/** Stand-in for Minecraft 1.20.1's ArmorStandEntity (class_1531): a living entity without AI that wears armor in its four armor slots. */
package net.minecraft;

public class class_1531 extends class_1309 {
    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    /** A click with a piece of armor puts one piece into its empty slot; anything else passes. */
    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!(stack.method_7909() instanceof class_1738 armor) || !getEquippedStack(armor.getType().slot).method_7960()) return class_1269.field_5811;
        class_1799 piece = stack.method_7972();
        piece.method_7939(1);
        equipStack(armor.getType().slot, piece);
        if (!player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.field_5812;
    }
}
