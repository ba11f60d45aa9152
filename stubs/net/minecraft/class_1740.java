package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ArmorMaterials (class_1740): the vanilla armor materials. */
public enum class_1740 implements class_1741 {
    field_7897("leather", 5, 1, 2, 3, 1),
    field_7887("chainmail", 15, 1, 4, 5, 2),
    field_7892("iron", 15, 2, 5, 6, 2),
    field_7895("gold", 7, 1, 3, 5, 2),
    field_7889("diamond", 33, 3, 6, 8, 3),
    field_7890("turtle", 25, 2, 5, 6, 2),
    field_21977("netherite", 37, 3, 6, 8, 3);

    private final int durabilityMultiplier;

    /** The name and the protection (boots, leggings, chestplate, helmet) are given but not kept: nothing reads them. */
    class_1740(String name, int durabilityMultiplier, int boots, int leggings, int chestplate, int helmet) {
        this.durabilityMultiplier = durabilityMultiplier;
    }

    @Override
    public int getDurability(class_1738.Type type) {
        return type.baseDurability * durabilityMultiplier;
    }
}
