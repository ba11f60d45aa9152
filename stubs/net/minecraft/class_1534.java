/** Stand-in for Minecraft 1.20.1's PaintingEntity (class_1534): a decoration hanging in place (no gravity). */
package net.minecraft;

public class class_1534 extends class_1297 {
    public class_1534(class_1299<? extends class_1534> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }
}
