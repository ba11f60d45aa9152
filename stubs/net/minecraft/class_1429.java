/** Stand-in for Minecraft 1.20.1's AnimalEntity (class_1429): a passive mob that drops its meat (no breeding: no mate, no child). */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6474(class_1429 other) {
        return false;
    }

    @Override
    @Nullable
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }

    /** Drops 1 to 3 of the item with the given id (nothing if the id is unknown). */
    protected void dropMeat(String itemId, int extra) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(itemId));
        if (!method_6109()) method_5775(new class_1799(item, 1 + method_6051().method_43048(extra + 1)));
    }
}
