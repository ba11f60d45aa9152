package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's LockableContainerBlockEntity (class_2624): a block entity holding a fixed number of slots. */
public abstract class class_2624 extends class_2586 implements class_1263 {
    protected final List<class_1799> stacks;

    protected class_2624(class_2338 pos, class_2680 state, int size) {
        super(pos, state);
        stacks = new ArrayList<>(size);
        for (int i = 0; i < size; i++) stacks.add(class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        // An out-of-range slot gives the empty stack here, while Minecraft's container lists throw
        // on a bad index.
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (!stack.method_7960() && stack.method_7947() > getMaxCountPerStack()) stack.method_7939(getMaxCountPerStack());
        stacks.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.canPlayerUse(this, player);
    }
}
