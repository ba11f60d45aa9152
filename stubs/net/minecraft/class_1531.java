/** Stand-in for Minecraft 1.20.1's ArmorStandEntity (class_1531): a living entity without AI that wears armor in its four armor slots. */
package net.minecraft;

public class class_1531 extends class_1309 {
    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }
}
