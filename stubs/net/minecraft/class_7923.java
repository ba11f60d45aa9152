package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Registries (class_7923): the game's registries, created empty; the constant holders fill them. */
public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
    public static final class_2378<class_1887> field_41176 = new class_2378<>(class_7924.ENCHANTMENT);
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("pig", class_7924.ENTITY_TYPE);
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air", class_7924.ITEM);
    public static final class_7922<class_2248> BLOCK = new class_7922<>("air", class_7924.BLOCK);
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2378<>(class_7924.STATUS_EFFECT);
    /**
     * A plain registry here, whereas the game's potion registry is defaulted, with "empty" as its
     * fallback.
     */
    public static final class_2378<class_1842> POTION = new class_2378<>(class_7924.POTION);
}
