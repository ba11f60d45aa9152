/** Stand-in for Minecraft 1.20.1's SkeletonEntity (class_1613): a plain hostile mob for the host's spawn command. */
package net.minecraft;

public class class_1613 extends class_1588 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
    }
}
