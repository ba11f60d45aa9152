package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CraftingScreenHandler (class_1714): a 3x3 crafting grid bound to a crafting table. */
public class class_1714 extends class_1703 {
    private final class_1277 input = new class_1277(9);
    private final class_3914 context;

    public class_1714(int syncId, class_1661 playerInventory, class_3914 context) {
        super(syncId, playerInventory);
        this.context = context;
    }

    /** Valid while a crafting table stands at the context's position and the player is within 8 blocks. */
    @Override
    public boolean method_7597(class_1657 player) {
        return context.get((world, pos) -> world.method_8320(pos).method_27852(class_2246.field_9980)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    /** The 3x3 grid, slots 0-8 row by row. */
    @Override
    public class_1263 getInventory() {
        return input;
    }

    /** Items left in the grid go back to the player (or drop at their feet). */
    @Override
    public void onClosed(class_1657 player) {
        for (int i = 0; i < input.method_5439(); i++) {
            class_1799 s = input.removeStack(i);
            if (!s.method_7960()) player.method_31548().method_7398(s);
        }
    }
}
