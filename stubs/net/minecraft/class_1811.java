package net.minecraft;

/** Stand-in for Minecraft 1.20.1's RangedWeaponItem (class_1811): a bow or crossbow (a damageable item). */
public class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 settings) {
        super(settings);
    }
}
