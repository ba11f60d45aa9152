package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Minecraft 1.20.1's DataTracker (class_2945): the tracked values of one entity. */
public class class_2945 {
    /** Last id handed out per entity class; a subclass continues after its nearest registered superclass. */
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 owner;
    private final Map<Integer, Entry<?>> entries = new TreeMap<>();
    private boolean dirty;

    public class_2945(class_1297 owner) {
        this.owner = owner;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> cls, class_2941<T> handler) {
        int id;
        if (LAST_IDS.containsKey(cls)) {
            id = LAST_IDS.get(cls) + 1;
        } else {
            int last = -1;
            for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) {
                    last = LAST_IDS.get(c);
                    break;
                }
            }
            id = last + 1;
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_IDS.put(cls, id);
        return new class_2940<>(id, handler);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        // There is no check that the handler is registered, which Minecraft does make.
        if (entries.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        entries.put(key.getId(), new Entry<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> key) {
        Entry<?> e = entries.get(key.getId());
        if (e == null) throw new IllegalArgumentException("Data value id not tracked: " + key.getId() + " on " + owner);
        return (Entry<T>) e;
    }

    public <T> T method_12789(class_2940<T> key) { return entry(key).value; }

    public <T> void method_12778(class_2940<T> key, T value) {
        Entry<T> e = entry(key);
        // Unlike Minecraft, the owning entity is not notified of the change; only the entry's
        // dirty flag and the tracker's dirty flag are set.
        if (!java.util.Objects.equals(e.value, value)) {
            e.value = value;
            e.dirty = true;
            dirty = true;
        }
    }

    private static final class Entry<T> {
        final class_2940<T> key;
        T value;
        boolean dirty;

        Entry(class_2940<T> key, T value) {
            this.key = key;
            this.value = value;
        }
    }
}
