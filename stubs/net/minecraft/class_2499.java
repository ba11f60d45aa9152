package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's NbtList (class_2499): a list of NBT elements of one type. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte heldType = 0;

    @Override public byte getType() { return LIST_TYPE; }

    /** The type of the elements, 0 when empty. */
    public byte getHeldType() { return items.isEmpty() ? 0 : heldType; }

    @Override
    public class_2499 copy() {
        class_2499 l = new class_2499();
        for (class_2520 e : items) l.add(e.copy());
        return l;
    }

    private void check(class_2520 e) {
        if (e == null) throw new NullPointerException("null NBT list element");
        if (!items.isEmpty() && e.getType() != heldType)
            throw new UnsupportedOperationException("Trying to add tag of type " + e.getType() + " to list of " + heldType);
        heldType = e.getType();
    }

    @Override public class_2520 get(int i) { return items.get(i); }

    @Override public int size() { return items.size(); }

    @Override
    public void add(int i, class_2520 e) {
        check(e);
        items.add(i, e);
    }

    /** The compound at the index, or a new empty one when it is not a compound. */
    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public String toString() { return items.toString().replace(", ", ","); }
}
