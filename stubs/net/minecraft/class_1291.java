package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's StatusEffect (class_1291): an effect type with its category; its id comes from the registry. */
public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final boolean instant;

    public class_1291(class_4081 category, int color) {
        this(category, color, false);
    }

    public class_1291(class_4081 category, int color, boolean instant) {
        this.category = category;
        this.color = color;
        this.instant = instant;
    }

    public class_4081 method_18792() { return category; }

    @Nullable
    public class_2960 getId() { return class_7923.STATUS_EFFECT.method_10221(this); }

    @Override
    public String toString() {
        class_2960 id = getId();
        return id == null ? "StatusEffect[unregistered]" : id.toString();
    }
}
