package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ActionResult (class_1269): the outcome of an interaction. */
public enum class_1269 {
    field_5812,
    CONSUME,
    field_5811,
    FAIL;

    /** SUCCESS and CONSUME are accepted. */
    public boolean isAccepted() { return this == field_5812 || this == CONSUME; }

    public boolean shouldSwingHand() { return this == field_5812; }
}
