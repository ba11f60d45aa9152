/** Stand-in for Minecraft 1.20.1's ThrownItemEntity (class_3857): a thrown projectile carrying an item stack, with light gravity. */
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    private class_1799 item = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    /** Starts at the owner's eyes (a little below), owned by it. */
    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        setOwner(owner);
    }

    public void method_16940(class_1799 stack) { item = stack.method_7972(); }
    public class_1799 getStack() { return item; }

    @Override
    protected double gravity() { return 0.03; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (!item.method_7960()) nbt.method_10566("Item", item.method_7953(new class_2487()));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Item")) item = class_1799.method_7915(nbt.getCompound("Item"));
    }
}
