/** Stand-in for Minecraft 1.20.1's WolfEntity (class_1493): a tameable pet; a bone tames a wild one, one try in three. */
package net.minecraft;

public class class_1493 extends class_1321 {
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (method_6181() || !stack.method_31574(class_1802.field_8606)) return super.method_5992(player, hand);
        if (!player.method_31549().field_7477) stack.method_7934(1);
        if (method_6051().method_43048(3) == 0) {
            method_6173(true);
            method_6170(player);
        }
        return class_1269.field_5812;
    }
}
