package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's Item (class_1792): an item type with its stack size, durability and food. */
public class class_1792 implements class_1935 {
    /** Block -> its item, filled by BlockItem constructors (Block.asItem reads it). */
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;
    @Nullable private final class_4174 food;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.food = settings.food;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Nullable
    public class_4174 method_19264() {
        return food;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean isDamageable() {
        return maxDamage > 0;
    }

    @Nullable
    public class_2960 getId() {
        return class_7923.field_41178.method_10221(this);
    }

    public class_2561 getName() {
        class_2960 id = getId();
        return class_2561.method_43470(class_2248.englishName(id == null ? "item" : id.method_12832()));
    }

    /** The name of a stack of this item (potions name their potion). */
    public class_2561 getName(class_1799 stack) {
        return getName();
    }

    @Override
    public String toString() {
        class_2960 id = getId();
        return id == null ? "item" : id.method_12832();
    }

    /** Stand-in for Item.Settings: stack size, durability and food. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        @Nullable class_4174 food;

        public class_1793 maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** A damageable item: it also stops stacking. */
        public class_1793 maxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 food(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
