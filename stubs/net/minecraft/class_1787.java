package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FishingRodItem (class_1787): a fishing rod (a damageable item). */
public class class_1787 extends class_1792 {
    public class_1787(class_1792.class_1793 settings) {
        super(settings);
    }
}
