/** Stand-in for Minecraft 1.20.1's Structure (class_3195): only its id, e.g. minecraft:village_plains. */
package net.minecraft;

public final class class_3195 {
    private final class_2960 id;

    public class_3195(class_2960 id) {
        this.id = id;
    }

    /**
     * The game's Structure has no getId; its id lives only in the structure registry.
     */
    public class_2960 getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3195 s && s.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Structure[" + id + "]";
    }
}
