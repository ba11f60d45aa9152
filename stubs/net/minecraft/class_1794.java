package net.minecraft;

/** Stand-in for Minecraft 1.20.1's HoeItem (class_1794): a hoe of some tool tier. */
public class class_1794 extends class_1831 {
    public class_1794(class_1831.Tier tier, class_1792.class_1793 settings) {
        super(tier, 0, settings);
    }
}
