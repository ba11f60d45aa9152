/*
 * A concrete key-and-value class; Minecraft's RegistryEntry is an interface.
 */
package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft 1.20.1's RegistryEntry (class_6880): a registry value with its key. */
public class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6880<?> e && java.util.Objects.equals(e.key, key) && java.util.Objects.equals(e.value, value);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(key, value); }

    @Override
    public String toString() { return "Reference{" + key + "=" + value + "}"; }
}
