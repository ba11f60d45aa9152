package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ArmorMaterial (class_1741): the durability of an armor material. */
public interface class_1741 {
    int getDurability(class_1738.Type type);
}
