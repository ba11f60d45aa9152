package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ShearsItem (class_1820): shears (a damageable item). */
public class class_1820 extends class_1792 {
    public class_1820(class_1792.class_1793 settings) {
        super(settings);
    }
}
