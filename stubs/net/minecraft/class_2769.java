package net.minecraft;

import java.util.Collection;
import java.util.Optional;

/** Stand-in for Minecraft 1.20.1's Property (class_2769): a named block-state property with a fixed set of values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    public abstract Collection<T> getValues();

    /** The value as written in a state string, e.g. "3", "true", "north". */
    public abstract String name(T value);

    public Optional<T> parse(String text) {
        for (T v : getValues()) {
            if (name(v).equals(text)) return Optional.of(v);
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
