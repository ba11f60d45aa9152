package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's DefaultAttributeContainer (class_5132): an entity type's base attribute values. */
public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public boolean has(class_1320 attribute) { return values.containsKey(attribute); }

    public double getBaseValue(class_1320 attribute) {
        Double v = values.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return v;
    }

    /** Stand-in for Minecraft 1.20.1's DefaultAttributeContainer.Builder (class_5132.class_5133). */
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            // Clamped when added, unlike the game, which keeps the base as given and clamps only
            // computed values.
            values.put(attribute, attribute.clamp(value));
            return this;
        }

        public class_5132 build() { return new class_5132(values); }
    }
}
