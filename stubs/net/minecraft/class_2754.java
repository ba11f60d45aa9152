package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** Stand-in for Minecraft 1.20.1's EnumProperty (class_2754): a property whose values are constants of an enum. */
public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = List.copyOf(values);
    }

    public static <E extends Enum<E>> class_2754<E> of(String name, Class<E> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    @Override
    public Collection<T> getValues() {
        return values;
    }

    /** The enum's toString in lower case (enums here override toString with their game name). */
    @Override
    public String name(T value) {
        return value.toString().toLowerCase(Locale.ROOT);
    }
}
