package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FoodComponent (class_4174): how much hunger and saturation a food restores. */
public class class_4174 {
    private final int hunger;
    private final float saturationModifier;
    private final boolean meat;
    private final boolean alwaysEdible;

    public class_4174(int hunger, float saturationModifier, boolean meat, boolean alwaysEdible) {
        this.hunger = hunger;
        this.saturationModifier = saturationModifier;
        this.meat = meat;
        this.alwaysEdible = alwaysEdible;
    }
}
