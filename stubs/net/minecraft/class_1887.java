/*
 * Imitates the game's enchantment with literal English names and fixed rarity weights. Items are
 * matched by class or by id string, and conflicts come from the exclusive groups in class_1893.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Enchantment (class_1887): an enchantment's max level, rarity, target items and conflicts. */
public class class_1887 {
    /** Stand-in for Enchantment.Rarity with the game's weights. */
    public enum class_1888 {
        COMMON(10), UNCOMMON(5), RARE(2), field_9091(1);

        private final int weight;

        class_1888(int weight) {
            this.weight = weight;
        }

        public int method_8197() {
            return weight;
        }
    }

    /** Stand-in for the game's EnchantmentTarget: which items an enchantment fits. */
    public enum Target {
        ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_CHEST, ARMOR_HEAD, WEARABLE, WEAPON, DIGGER, BREAKABLE,
        BOW, CROSSBOW, TRIDENT, FISHING_ROD, VANISHABLE;

        public boolean fits(class_1792 item) {
            String id = String.valueOf(item.getId());
            switch (this) {
                case ARMOR: return item instanceof class_1738;
                case ARMOR_FEET: return item instanceof class_1738 a && a.getType() == class_1738.Type.BOOTS;
                case ARMOR_LEGS: return item instanceof class_1738 a && a.getType() == class_1738.Type.LEGGINGS;
                case ARMOR_CHEST: return item instanceof class_1738 a && a.getType() == class_1738.Type.CHESTPLATE;
                case ARMOR_HEAD: return item instanceof class_1738 a && a.getType() == class_1738.Type.HELMET;
                case WEARABLE: return item instanceof class_1738 || id.equals("minecraft:elytra")
                        || id.equals("minecraft:carved_pumpkin") || id.endsWith("_head") || id.endsWith("_skull");
                case WEAPON: return item instanceof class_1829;
                case DIGGER: return item instanceof class_1810 || item instanceof class_1743
                        || item instanceof class_1821 || item instanceof class_1794;
                case BREAKABLE: return item.isDamageable();
                case BOW: return item instanceof class_1811 && id.equals("minecraft:bow");
                case CROSSBOW: return item instanceof class_1811 && id.equals("minecraft:crossbow");
                case TRIDENT: return item instanceof class_1835;
                case FISHING_ROD: return item instanceof class_1787;
                default: return item.isDamageable() || id.equals("minecraft:compass") || id.equals("minecraft:recovery_compass");
            }
        }
    }

    private final String name;
    private final int maxLevel;
    private final class_1888 rarity;
    private final Target target;
    private final boolean treasure;

    /** Whether it is a curse is given but not kept: nothing reads it. */
    public class_1887(String name, int maxLevel, class_1888 rarity, Target target, boolean treasure, boolean cursed) {
        this.name = name;
        this.maxLevel = maxLevel;
        this.rarity = rarity;
        this.target = target;
        this.treasure = treasure;
    }

    /** "Sharpness V", "Mending" (no level for single-level enchantments at level 1). */
    public class_2561 method_8179(int level) {
        String text = name;
        // This builds literal, uncoloured text. The game builds the name from translation keys and
        // colours curses red and other enchantments gray.
        if (level != 1 || maxLevel != 1) text += " " + roman(level);
        return class_2561.method_43470(text);
    }

    private static String roman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return n >= 1 && n <= 10 ? r[n] : String.valueOf(n);
    }

    public int method_8183() {
        return maxLevel;
    }

    public class_1888 method_8186() {
        return rarity;
    }

    /** False for the same enchantment and for the game's mutually exclusive ones. */
    public boolean method_8188(class_1887 other) {
        return this != other && !class_1893.conflict(this, other);
    }

    public boolean method_8192(class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (this == class_1893.SHARPNESS || this == class_1893.SMITE || this == class_1893.BANE_OF_ARTHROPODS) {
            if (item instanceof class_1743) return true;
        }
        if (this == class_1893.EFFICIENCY && item == class_1802.field_8868) return true;
        if (this == class_1893.THORNS && item instanceof class_1738) return true;
        return target.fits(item);
    }

    public boolean method_8193() {
        return treasure;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41176.method_10221(this);
        return id == null ? name : id.toString();
    }
}
