/** Stand-in for Minecraft 1.20.1's Biome (class_1959): only its id; entries are made per id and shared. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1959 {
    /** The biome registry's key (minecraft:worldgen/biome). */
    public static final class_5321<class_2378<class_1959>> REGISTRY = class_5321.ofRegistry(new class_2960("worldgen/biome"));
    public static final class_2960 PLAINS = new class_2960("plains");
    private static final Map<class_2960, class_6880<class_1959>> ENTRIES = new HashMap<>();

    private final class_2960 id;

    private class_1959(class_2960 id) {
        this.id = id;
    }

    /** The registry entry (key and value) for the biome with this id. */
    public static synchronized class_6880<class_1959> entryOf(class_2960 id) {
        return ENTRIES.computeIfAbsent(id,
                i -> new class_6880<>(class_5321.method_29179(REGISTRY, i), new class_1959(i)));
    }

    @Override
    public String toString() {
        return "Biome[" + id + "]";
    }
}
