package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.20.1's AbstractCookingRecipe (class_1874): one input item (or any of a set) cooked into an output. */
public class class_1874 {
    private final class_3956<?> type;
    private final class_2960 id;
    private final Set<class_1792> inputs;
    private final class_1799 output;
    private final float experience;
    private final int cookTime;

    public class_1874(class_3956<?> type, class_2960 id, Set<class_1792> inputs, class_1799 output, float experience, int cookTime) {
        this.type = type;
        this.id = id;
        this.inputs = Set.copyOf(inputs);
        this.output = output;
        this.experience = experience;
        this.cookTime = cookTime;
    }

    /** Matches when slot 0 of the inventory holds one of the input items. */
    public boolean matches(class_1263 inventory, class_1937 world) {
        class_1799 in = inventory.method_5438(0);
        return !in.method_7960() && inputs.contains(in.method_7909());
    }

    public class_1799 craft(class_1263 inventory) {
        return output.method_7972();
    }

    public class_1799 getOutput() {
        return output.method_7972();
    }

    public class_3956<?> getType() {
        return type;
    }

    public int getCookTime() {
        return cookTime;
    }

    @Override
    public String toString() {
        return type + " " + id;
    }
}
