package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's Registry (class_2378): ids mapped to values, in registration order. */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** Registers the value under the id; an id or value may be registered only once. */
    public static <V, T extends V> T method_10230(class_2378<V> reg, class_2960 id, T value) {
        reg.add(id, value);
        return value;
    }

    /**
     * This stub has no frozen state, so adding entries is accepted at any time, unlike Minecraft,
     * whose registries throw once frozen.
     */
    protected void add(class_2960 id, T value) {
        if (id == null || value == null) throw new NullPointerException("null registry id or value");
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        byId.put(id, value);
        ids.put(value, id);
        byRawId.add(value);
    }

    @Nullable
    public T method_10223(@Nullable class_2960 id) {
        return id == null ? null : byId.get(id);
    }

    @Nullable
    public class_2960 method_10221(T value) { return ids.get(value); }

    public boolean containsId(class_2960 id) { return byId.containsKey(id); }

    @Override
    public Iterator<T> iterator() { return Collections.unmodifiableList(byRawId).iterator(); }

    @Override
    public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
