package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Clearable (class_3829): something whose contents can be emptied. */
public interface class_3829 {
}
