package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FoodComponent (class_4174): marks an item as food. */
public class class_4174 {
    /** The game's food values are given but not kept: nothing reads them. */
    public class_4174(int hunger, float saturationModifier, boolean meat, boolean alwaysEdible) {
    }
}
