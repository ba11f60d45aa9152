package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ActionResult (class_1269): the outcome of an interaction. */
public enum class_1269 {
    field_5812,
    field_5811;
}
