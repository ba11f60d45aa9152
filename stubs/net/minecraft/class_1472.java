/** Stand-in for Minecraft 1.20.1's SheepEntity (class_1472): an animal with a wool colour that can be sheared; drops mutton and, unsheared, its wool. */
package net.minecraft;

public class class_1472 extends class_1429 {
    private class_1767 color = class_1767.WHITE;
    private boolean sheared;

    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }

    public class_1767 method_6633() { return color; }
    public boolean method_6629() { return sheared; }
    public void method_6635(boolean sheared) { this.sheared = sheared; }

    @Override
    protected void dropLoot(class_1282 source) {
        dropMeat("mutton", 1);
        if (!sheared) dropMeat(color.method_7792() + "_wool", 0);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Sheared", sheared);
        nbt.method_10567("Color", (byte) color.ordinal());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        sheared = nbt.method_10577("Sheared");
        color = class_1767.byId(nbt.method_10571("Color"));
    }
}
