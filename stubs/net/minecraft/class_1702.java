/** Stand-in for Minecraft 1.20.1's HungerManager (class_1702): a player's food level (0-20). */
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = Math.max(0, Math.min(20, foodLevel)); }
}
