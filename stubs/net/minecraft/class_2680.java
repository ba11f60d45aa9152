package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/** Stand-in for Minecraft 1.20.1's BlockState (class_2680): an immutable block + property values; one instance per combination. */
public class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.getType().cast(v);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return block.stateOf(next);
    }

    /** Parses "minecraft:id" or "id[prop=value,...]" into a state; unknown ids give air. */
    public static class_2680 fromString(String text) {
        String id = text;
        String props = "";
        int b = text.indexOf('[');
        if (b >= 0) {
            id = text.substring(0, b);
            props = text.substring(b + 1, text.endsWith("]") ? text.length() - 1 : text.length());
        }
        class_2680 state = class_2248.byId(new class_2960(id.trim())).method_9564();
        for (String pair : props.split(",")) {
            int eq = pair.indexOf('=');
            // A pair without '=', an unknown property name or an unparseable value is skipped
            // silently, leaving the state unchanged, whereas Minecraft's block-state parser
            // rejects such input with an error.
            if (eq < 0) continue;
            state = state.withParsed(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return state;
    }

    private class_2680 withParsed(String name, String value) {
        for (class_2769<?> p : values.keySet()) {
            if (p.getName().equals(name)) return withParsed(p, value);
        }
        return this;
    }

    private <T extends Comparable<T>> class_2680 withParsed(class_2769<T> p, String value) {
        return p.parse(value).map(v -> method_11657(p, v)).orElse(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(block.getId()));
        if (!values.isEmpty()) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
                j.add(e.getKey().getName() + "=" + nameOf(e.getKey(), e.getValue()));
            }
            sb.append(j);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(class_2769<T> p, Comparable<?> v) {
        return p.name((T) v);
    }
}
