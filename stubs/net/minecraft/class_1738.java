package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ArmorItem (class_1738): a piece of armor of a material for one body slot. */
public class class_1738 extends class_1792 {
    /** Stand-in for ArmorItem.Type: the slot and its base durability. */
    public enum Type {
        HELMET(class_1304.HEAD, 11), CHESTPLATE(class_1304.CHEST, 16), LEGGINGS(class_1304.LEGS, 15), BOOTS(class_1304.FEET, 13);

        public final class_1304 slot;
        public final int baseDurability;

        Type(class_1304 slot, int baseDurability) {
            this.slot = slot;
            this.baseDurability = baseDurability;
        }
    }

    private final class_1741 material;
    private final Type type;

    public class_1738(class_1741 material, Type type, class_1792.class_1793 settings) {
        super(settings.maxDamage(material.getDurability(type)));
        this.material = material;
        this.type = type;
    }

    public class_1741 method_7686() {
        return material;
    }

    public Type getType() {
        return type;
    }
}
