package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ModelTransformationMode (class_811): how an item model is placed; only NONE is used here. */
public enum class_811 {
    field_4315
}
