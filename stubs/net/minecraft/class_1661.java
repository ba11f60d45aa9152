package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), 4 armor, 1 offhand. */
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_1657 player;
    public final List<class_1799> main = emptyList(MAIN_SIZE);
    /** Armor slots: 0 feet, 1 legs, 2 chest, 3 head. */
    public final List<class_1799> armor = emptyList(4);
    public final List<class_1799> offHand = emptyList(1);
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    private static List<class_1799> emptyList(int n) {
        List<class_1799> l = new ArrayList<>(n);
        for (int i = 0; i < n; i++) l.add(class_1799.field_8037);
        return l;
    }

    private List<class_1799> listFor(int slot) {
        return slot < MAIN_SIZE ? main : slot < OFF_HAND_SLOT ? armor : offHand;
    }

    private int indexIn(int slot) {
        return slot < MAIN_SIZE ? slot : slot < OFF_HAND_SLOT ? slot - MAIN_SIZE : slot - OFF_HAND_SLOT;
    }

    @Override
    public int method_5439() {
        return MAIN_SIZE + 4 + 1;
    }

    @Override
    public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= method_5439()) return class_1799.field_8037;
        return listFor(slot).get(indexIn(slot));
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        listFor(slot).set(indexIn(slot), stack);
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return this.player.method_5805() && player.method_5858(this.player) <= 64.0;
    }

    public void method_5448() {
        for (List<class_1799> l : List.of(main, armor, offHand)) {
            for (int i = 0; i < l.size(); i++) l.set(i, class_1799.field_8037);
        }
    }

    /**
     * Moves as much of the stack as fits into the main slots: first onto combinable stacks (the selected
     * slot first), then into empty slots. The given stack is decremented by what was moved.
     * Returns false when nothing fits.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        mergeInto(selectedSlot, stack);
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) mergeInto(i, stack);
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (main.get(i).method_7960()) {
                int move = Math.min(stack.method_7914(), stack.method_7947());
                class_1799 put = stack.method_7972();
                put.method_7939(move);
                stack.method_7934(move);
                main.set(i, put);
            }
        }
        return stack.method_7947() < before;
    }

    private void mergeInto(int i, class_1799 stack) {
        if (i < 0 || i >= MAIN_SIZE || stack.method_7960()) return;
        class_1799 s = main.get(i);
        if (s.method_7960() || !class_1799.method_31577(s, stack)) return;
        int move = Math.min(Math.min(s.method_7914(), getMaxCountPerStack()) - s.method_7947(), stack.method_7947());
        if (move > 0) {
            s.method_7933(move);
            stack.method_7934(move);
        }
    }

    /** Inserts the stack; what does not fit is dropped by the player. */
    public void method_7398(class_1799 stack) {
        if (stack.method_7960()) return;
        method_7394(stack);
        if (!stack.method_7960()) player.method_7328(stack, false);
    }

    /** Drops every stack through the player (used when the player dies). */
    public void dropAll() {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960()) {
                player.method_7328(s, true);
                method_5447(i, class_1799.field_8037);
            }
        }
    }
}
