package net.minecraft;

/** Stand-in for Minecraft 1.20.1's OrderedText (class_5481): a line of text ready to draw. */
public interface class_5481 {
    String asString();
}
