/*
 * Holds a plain list of stacks sized at construction, and its change hook does nothing, unlike
 * Minecraft's SimpleInventory, which tells its registered listeners of each change.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's SimpleInventory (class_1277): a fixed list of stacks. */
public class class_1277 implements class_1263 {
    private final List<class_1799> stacks;

    public class_1277(int size) {
        stacks = new ArrayList<>(size);
        for (int i = 0; i < size; i++) stacks.add(class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (!stack.method_7960() && stack.method_7947() > getMaxCountPerStack()) stack.method_7939(getMaxCountPerStack());
        stacks.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    /** Clears every stored slot, also those beyond a size() a subclass reports. */
    public void method_5448() {
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037);
        method_5431();
    }

    /** Merges into matching stacks, then fills empty slots, among the first size() slots; returns what is left. */
    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < method_5439() && !rest.method_7960(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && class_1799.method_31577(s, rest)) {
                int move = Math.min(maxFor(s) - s.method_7947(), rest.method_7947());
                if (move > 0) {
                    s.method_7933(move);
                    rest.method_7934(move);
                    method_5431();
                }
            }
        }
        for (int i = 0; i < method_5439() && !rest.method_7960(); i++) {
            if (method_5438(i).method_7960()) {
                int move = Math.min(maxFor(rest), rest.method_7947());
                class_1799 put = rest.method_7972();
                put.method_7939(move);
                rest.method_7934(move);
                method_5447(i, put);
            }
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    private int maxFor(class_1799 s) {
        return Math.min(s.method_7914(), getMaxCountPerStack());
    }

    @Override
    public String toString() {
        return stacks.toString();
    }
}
