/** Stand-in for Minecraft 1.20.1's WorldView (class_4538): the block views together (the world answers for heights and biomes). */
package net.minecraft;

public interface class_4538 extends class_1920, class_1941 {
}
