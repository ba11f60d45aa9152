/** Stand-in for Minecraft 1.20.1's ChickenEntity (class_1428): an animal that drops chicken and feathers. */
package net.minecraft;

public class class_1428 extends class_1429 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void dropLoot(class_1282 source) {
        dropMeat("chicken", 0);
        dropMeat("feather", 1);
    }
}
