package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ToolItem (class_1831): a tool or weapon made of a tool material. */
public class class_1831 extends class_1792 {
    /** Stand-in for the game's ToolMaterials: durability and attack bonus per tier. */
    public enum Tier {
        WOOD(59, 0, 0), STONE(131, 1, 1), IRON(250, 2, 2), GOLD(32, 0, 0), DIAMOND(1561, 3, 3), NETHERITE(2031, 4, 4);

        public final int durability;
        public final float attackBonus;
        public final int miningLevel;

        Tier(int durability, float attackBonus, int miningLevel) {
            this.durability = durability;
            this.attackBonus = attackBonus;
            this.miningLevel = miningLevel;
        }
    }

    /** The attack damage is given but not kept: nothing reads it. */
    public class_1831(Tier tier, float baseAttackDamage, class_1792.class_1793 settings) {
        super(settings.maxDamage(tier.durability));
    }
}
