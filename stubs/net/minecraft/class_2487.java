package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's NbtCompound (class_2487): a map of names to NBT elements. */
public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order in getKeys and toString here; Minecraft backs the compound with a
     * HashMap, whose order is not defined.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte getType() { return COMPOUND_TYPE; }

    @Override
    public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    public byte getType(String key) {
        class_2520 e = entries.get(key);
        return e == null ? 0 : e.getType();
    }

    public Set<String> getKeys() { return entries.keySet(); }

    public void remove(String key) { entries.remove(key); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** Whether the key holds an element of the type (99 = any number type). */
    public boolean method_10573(String key, int type) {
        byte t = getType(key);
        if (t == type) return true;
        return type == NUMBER_TYPE && t >= BYTE_TYPE && t <= DOUBLE_TYPE;
    }

    public void method_10567(String key, byte v) { entries.put(key, Value.of(v)); }

    public void method_10569(String key, int v) { entries.put(key, Value.of(v)); }

    public void method_10548(String key, float v) { entries.put(key, Value.of(v)); }

    public void putDouble(String key, double v) { entries.put(key, Value.of(v)); }

    public void method_10582(String key, String v) { entries.put(key, Value.of(v)); }

    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }

    public void putIntArray(String key, int[] v) { entries.put(key, Value.of(v)); }

    /** Stored as an int array of four ints, most significant first. */
    public void putUuid(String key, UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.isNumber() ? v.number() : 0;
    }

    public byte method_10571(String key) { return number(key).byteValue(); }

    public int method_10550(String key) { return number(key).intValue(); }

    public float method_10583(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public String method_10558(String key) {
        return method_10573(key, STRING_TYPE) ? ((Value) entries.get(key)).string() : "";
    }

    public int[] getIntArray(String key) {
        // Hands back a copy, so changing it leaves the stored array alone; Minecraft returns the
        // stored array itself.
        return method_10573(key, INT_ARRAY_TYPE) ? ((Value) entries.get(key)).intArray() : new int[0];
    }

    public boolean containsUuid(String key) {
        return getIntArray(key).length == 4;
    }

    public UUID getUuid(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("No UUID under " + key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    /** The compound under the key, or a new empty one (not stored) when missing. */
    public class_2487 getCompound(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under the key if its elements are of the type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type)) return l;
        return new class_2499();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(e.getKey()).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
