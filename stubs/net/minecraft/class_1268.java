package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Hand (class_1268): main or off hand. */
public enum class_1268 {
    field_5808,
    field_5810
}
