/** Stand-in for Minecraft 1.20.1's PlayerAbilities (class_1656): whether the player is in creative mode (no items used up, no damage but the unavoidable). */
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
}
