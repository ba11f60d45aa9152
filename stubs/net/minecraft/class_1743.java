package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AxeItem (class_1743): an axe of some tool tier. */
public class class_1743 extends class_1831 {
    public class_1743(class_1831.Tier tier, class_1792.class_1793 settings) {
        super(tier, 6, settings);
    }
}
