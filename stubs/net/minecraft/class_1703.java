package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ScreenHandler (class_1703): the server side of an open container screen. */
public abstract class class_1703 {
    public final int syncId;
    protected final class_1661 playerInventory;

    protected class_1703(int syncId, class_1661 playerInventory) {
        this.syncId = syncId;
        this.playerInventory = playerInventory;
    }

    /** Whether the player may keep the screen open; the player's tick closes it when false. */
    public abstract boolean method_7597(class_1657 player);

    /** The container's own slots shown above the player's inventory. */
    public abstract class_1263 getInventory();

    public class_1661 getPlayerInventory() {
        return playerInventory;
    }

    /** Called once when the screen closes. */
    public void onClosed(class_1657 player) {
    }
}
