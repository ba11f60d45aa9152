/** Stand-in for Minecraft 1.20.1's PigEntity (class_1452): an animal that drops porkchops. */
package net.minecraft;

public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void dropLoot(class_1282 source) { dropMeat("porkchop", 2); }
}
