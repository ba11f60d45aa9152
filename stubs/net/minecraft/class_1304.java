/** Stand-in for Minecraft 1.20.1's EquipmentSlot (class_1304): the hand and armor slots of a living entity. */
package net.minecraft;

public enum class_1304 {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
