package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ShovelItem (class_1821): a shovel of some tool tier. */
public class class_1821 extends class_1831 {
    public class_1821(class_1831.Tier tier, class_1792.class_1793 settings) {
        super(tier, 1.5f, settings);
    }
}
