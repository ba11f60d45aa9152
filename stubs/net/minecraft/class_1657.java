/** Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): a named player with an inventory (its hands and armor), abilities, hunger, an open screen and item pickup. */
package net.minecraft;

import java.util.OptionalInt;
import org.jetbrains.annotations.Nullable;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    @Nullable public class_1703 currentScreenHandler;
    private int syncId;
    private boolean spectator;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.inventory = new class_1661(this);
    }

    /** Max health 20, speed 0.1, attack damage 1, no armor. */
    @Override
    protected class_5132 defaultAttributes() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.1)
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23724, 0.0)
                .build();
    }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hungerManager; }

    public abstract void method_7353(class_2561 message, boolean overlay);

    @Override
    public boolean method_7325() { return spectator; }

    // ---- hands and armor live in the inventory: selected hotbar slot, armor 36-39 (feet first), off hand 40
    private int slotIndex(class_1304 slot) {
        return switch (slot) {
            case MAINHAND -> inventory.selectedSlot;
            case OFFHAND -> class_1661.OFF_HAND_SLOT;
            default -> class_1661.MAIN_SIZE + slot.ordinal() - class_1304.FEET.ordinal();
        };
    }

    @Override
    public class_1799 getEquippedStack(class_1304 slot) { return inventory.method_5438(slotIndex(slot)); }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) { inventory.method_5447(slotIndex(slot), stack); }

    /** Throws the stack from the eyes in the look direction; it can be picked up after 40 ticks. */
    @Nullable
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || method_37908().field_9236) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.setPickupDelay(40);
        item.method_18799(method_5720().method_1021(0.3).method_1031(0.0, 0.1, 0.0));
        method_37908().method_8649(item);
        return item;
    }

    /** Creates the factory's screen handler under the next sync id and keeps it open. */
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (currentScreenHandler != null) closeHandledScreen();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        currentScreenHandler = handler;
        return OptionalInt.of(syncId);
    }

    public void closeHandledScreen() {
        if (currentScreenHandler != null) currentScreenHandler.onClosed(this);
        currentScreenHandler = null;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (abilities.field_7477 && !source.method_48789(class_8103.field_42242)) return false;
        return super.method_5643(source, amount);
    }

    @Override
    protected void dropLoot(class_1282 source) { inventory.dropAll(); }

    /** Closes a screen the player may no longer use and picks up items within reach. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;
        if (currentScreenHandler != null && !currentScreenHandler.method_7597(this)) closeHandledScreen();
        if (!method_5805()) return;
        for (class_1542 item : method_37908().method_8390(class_1542.class, method_5829().method_1009(1.0, 0.5, 1.0), e -> !e.cannotPickup())) {
            inventory.method_7394(item.method_6983());
            if (item.method_6983().method_7960()) item.discard();
        }
    }
}
