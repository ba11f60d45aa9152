package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PickaxeItem (class_1810): a pickaxe of some tool tier. */
public class class_1810 extends class_1831 {
    public class_1810(class_1831.Tier tier, class_1792.class_1793 settings) {
        super(tier, 1, settings);
    }
}
