package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Bootstrap (class_2966): loads the game's constant holders so the registries are filled. */
public final class class_2966 {
    private static boolean initialized;

    private class_2966() {}

    /** Initializes blocks, items, sounds, effects, enchantments, potions, particles and entity types once. */
    public static synchronized void method_12851() {
        if (initialized) return;
        initialized = true;
        load(class_2246.class);
        load(class_1802.class);
        load(class_3417.class);
        load(class_1294.class);
        load(class_1893.class);
        load(class_1847.class);
        load(class_2398.class);
        load(class_1299.class);
    }

    private static void load(Class<?> holder) {
        try {
            Class.forName(holder.getName(), true, holder.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
