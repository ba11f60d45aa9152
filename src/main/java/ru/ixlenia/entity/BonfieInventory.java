package ru.ixlenia.entity;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * Инвентарь Bonfie — 27 слотов, в расширенном виде 54.
 */
public class BonfieInventory extends class_1277 {

    public static final int SIZE_SMALL = 27;
    public static final int SIZE_LARGE = 54;

    private final BonfieEntity bonfie;
    private boolean expanded = false;

    public BonfieInventory(BonfieEntity bonfie) {
        // Storage is always allocated at 54 slots. Expansion only changes the reported size, so
        // shrinking hides slots 27..53 without clearing them.
        super(SIZE_LARGE);
        this.bonfie = bonfie;
    }

    @Override
    public int method_5439() {
        return expanded ? SIZE_LARGE : SIZE_SMALL;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean value) {
        this.expanded = value;
    }

    /**
     * Разрешить открывать инвентарь только владельцу, который находится рядом.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        // The distance check is squared, so 64.0 equals 8 × 8.
        return bonfie.method_5805()
                && bonfie.method_6171(player)
                && bonfie.method_5858(player) < 64.0; // 8 блоков
    }

    /** Сериализация в NBT. */
    public class_2499 writeNbt() {
        class_2499 list = new class_2499();
        // All 54 stored slots are written, so slots 27..53 are saved while the inventory is
        // collapsed too.
        for (int i = 0; i < SIZE_LARGE; i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) {
                class_2487 slot = new class_2487();
                // The index is stored as a byte, and readNbt masks with 0xFF to undo sign
                // extension.
                slot.method_10567("Slot", (byte) i);
                stack.method_7953(slot);
                list.add(slot);
            }
        }
        return list;
    }

    /** Десериализация из NBT. */
    public void readNbt(class_2499 list) {
        // Clearing first leaves slots missing from the list empty. Indices at or above the stored
        // 54 slots are dropped.
        this.method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 slot = list.method_10602(i);
            int index = slot.method_10571("Slot") & 0xFF;
            if (index < SIZE_LARGE) {
                this.method_5447(index, class_1799.method_7915(slot));
            }
        }
    }
}
