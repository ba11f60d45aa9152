package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StatusEffectCategory (class_4081): whether an effect helps or harms. */
public enum class_4081 {
    BENEFICIAL,
    field_18272
}
