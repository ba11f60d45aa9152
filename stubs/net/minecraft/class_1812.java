package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PotionItem (class_1812): a drinkable, splash or lingering potion bottle named after its potion. */
public class class_1812 extends class_1792 {
    private final String prefix;

    /** prefix: "" for a drinkable potion, "Splash " or "Lingering " for the throwable ones. */
    public class_1812(String prefix, class_1792.class_1793 settings) {
        super(settings);
        this.prefix = prefix;
    }

    @Override
    public class_2561 getName(class_1799 stack) {
        class_1842 potion = class_1844.getPotion(stack);
        return class_2561.method_43470(prefix.isEmpty() ? potion.getDisplayName("") : potion.getDisplayName(prefix));
    }
}
