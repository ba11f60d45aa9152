package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SwordItem (class_1829): a sword of some tool tier. */
public class class_1829 extends class_1831 {
    public class_1829(class_1831.Tier tier, class_1792.class_1793 settings) {
        super(tier, 3, settings);
    }
}
