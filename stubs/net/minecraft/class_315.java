package net.minecraft;

/** Stand-in for Minecraft 1.20.1's GameOptions (class_315): the client options the mod reads (the F1 "hide HUD" switch). */
public class class_315 {
    public boolean field_1842;
}
