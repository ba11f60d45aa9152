package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Inventory (class_1263): numbered slots of item stacks. */
public interface class_1263 extends class_3829 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    default int getMaxCountPerStack() {
        return 64;
    }

    default class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /** A block entity's inventory is usable while it is still in its world and the player is within 8 blocks. */
    static boolean canPlayerUse(class_2586 be, class_1657 player) {
        class_1937 world = be.getWorld();
        if (world == null || world.method_8321(be.getPos()) != be) return false;
        class_2338 p = be.getPos();
        return player.method_5649(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5) <= 64.0;
    }
}
