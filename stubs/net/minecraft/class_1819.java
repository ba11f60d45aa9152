package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ShieldItem (class_1819): a shield (a damageable item). */
public class class_1819 extends class_1792 {
    public class_1819(class_1792.class_1793 settings) {
        super(settings);
    }
}
