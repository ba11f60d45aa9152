package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's PotionUtil (class_1844): reads and writes a stack's potion (NBT "Potion" id). */
public final class class_1844 {
    private class_1844() {
    }

    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        class_2960 id = class_7923.POTION.method_10221(potion);
        if (potion == class_1847.EMPTY || id == null) {
            if (stack.getNbt() != null) stack.getNbt().remove("Potion");
        } else {
            stack.method_7948().method_10582("Potion", id.toString());
        }
        return stack;
    }

    public static class_1842 getPotion(class_1799 stack) {
        return getPotion(stack.getNbt());
    }

    public static class_1842 getPotion(class_2487 nbt) {
        class_1847.ensureLoaded();
        if (nbt == null || !nbt.method_10545("Potion")) return class_1847.EMPTY;
        class_1842 potion = class_7923.POTION.method_10223(new class_2960(nbt.method_10558("Potion")));
        return potion == null ? class_1847.EMPTY : potion;
    }

    /** The effects a stack of this potion gives when drunk or splashed. */
    public static List<class_1293> getPotionEffects(class_1799 stack) {
        return getPotion(stack).getEffects();
    }
}
