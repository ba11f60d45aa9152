/** Stand-in for Minecraft 1.20.1's PigEntity (class_1452): an animal that drops porkchops and is bred with carrots. */
package net.minecraft;

public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean isBreedingItem(class_1799 stack) { return stack.method_31574(class_1802.field_8179); }

    @Override
    protected void dropLoot(class_1282 source) { dropMeat("porkchop", 2); }
}
