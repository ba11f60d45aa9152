package net.minecraft;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Minecraft 1.20.1's FilledMapItem (class_1806): a map of an area; its id, centre and scale live in the stack's NBT. */
public class class_1806 extends class_1792 {
    private static final AtomicInteger NEXT_MAP_ID = new AtomicInteger();

    public class_1806(class_1792.class_1793 settings) {
        super(settings);
    }

    /** A filled map whose centre is snapped to the map grid of its scale, as the game does. */
    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        class_1799 map = new class_1799(class_1802.field_8204);
        int size = 128 * (1 << scale);
        int centerX = Math.floorDiv(x + 64, size) * size + size / 2 - 64;
        int centerZ = Math.floorDiv(z + 64, size) * size + size / 2 - 64;
        class_2487 nbt = map.method_7948();
        nbt.method_10569("map", NEXT_MAP_ID.getAndIncrement());
        nbt.method_10569("xCenter", centerX);
        nbt.method_10569("zCenter", centerZ);
        nbt.method_10567("scale", scale);
        nbt.method_10556("trackingPosition", showIcons);
        nbt.method_10556("unlimitedTracking", unlimitedTracking);
        nbt.method_10582("dimension", world.method_27983().method_29177().toString());
        return map;
    }

    /** Marks the map as drawn from the world's terrain. */
    public static void method_8002(class_3218 world, class_1799 map) {
        if (map.method_31574(class_1802.field_8204)) map.method_7948().method_10556("explored", true);
    }
}
