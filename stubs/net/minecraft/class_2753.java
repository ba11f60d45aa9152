package net.minecraft;

import java.util.Arrays;
import java.util.Collection;

/** Stand-in for Minecraft 1.20.1's DirectionProperty (class_2753): an enum property over directions. */
public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, Collection<class_2350> values) {
        super(name, class_2350.class, values);
    }

    public static class_2753 of(String name, class_2350... values) {
        return new class_2753(name, Arrays.asList(values));
    }

    @Override
    public String name(class_2350 d) {
        if (d == class_2350.field_11033) return "down";
        if (d == class_2350.field_11036) return "up";
        if (d == class_2350.field_11043) return "north";
        if (d == class_2350.field_11035) return "south";
        if (d == class_2350.field_11039) return "west";
        return "east";
    }
}
