/** Stand-in for Minecraft 1.20.1's ItemEntity (class_1542): a stack lying in the world, picked up after its delay, gone after 6000 ticks. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_23327(x, y, z);
        this.stack = stack;
        this.pickupDelay = 10;
    }

    public class_1799 method_6983() { return stack; }
    public void setPickupDelay(int ticks) { this.pickupDelay = ticks; }
    public boolean cannotPickup() { return pickupDelay > 0; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        if (stack.method_7960() || field_6012 >= 6000) discard();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Unlike Minecraft, which also writes the item's age and more, this stub saves only the
        // stack and the pickup delay.
        nbt.method_10566("Item", stack.method_7953(new class_2487()));
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        stack = class_1799.method_7915(nbt.getCompound("Item"));
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
