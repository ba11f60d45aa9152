/** Stand-in for Minecraft 1.20.1's CowEntity (class_1430): an animal that drops beef. */
package net.minecraft;

public class class_1430 extends class_1429 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void dropLoot(class_1282 source) {
        dropMeat("beef", 2);
        dropMeat("leather", 1);
    }
}
