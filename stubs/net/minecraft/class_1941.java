/** Stand-in for Minecraft 1.20.1's CollisionView (class_1941): a block view (the world keeps its border). */
package net.minecraft;

public interface class_1941 extends class_1922 {
}
