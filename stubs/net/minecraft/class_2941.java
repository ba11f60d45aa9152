package net.minecraft;

/** Stand-in for Minecraft 1.20.1's TrackedDataHandler (class_2941): the kind of value a tracked data entry holds. */
public class class_2941<T> {
    private final String name;
    private final Class<T> type;

    public class_2941(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() { return name; }
}
