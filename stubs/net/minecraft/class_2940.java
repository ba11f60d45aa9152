package net.minecraft;

/** Stand-in for Minecraft 1.20.1's TrackedData (class_2940): a key into an entity's data tracker. */
public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int getId() { return id; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2940<?> d && d.id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
