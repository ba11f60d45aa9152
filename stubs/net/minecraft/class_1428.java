/** Stand-in for Minecraft 1.20.1's ChickenEntity (class_1428): an animal that drops chicken and feathers and is bred with seeds. */
package net.minecraft;

public class class_1428 extends class_1429 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean isBreedingItem(class_1799 stack) { return stack.method_31574(class_1802.field_8317); }

    @Override
    protected void dropLoot(class_1282 source) {
        dropMeat("chicken", 0);
        dropMeat("feather", 1);
    }
}
