/** Stand-in for Minecraft 1.20.1's CollisionView (class_1941): a block view with a world border. */
package net.minecraft;

public interface class_1941 extends class_1922 {
    class_2784 method_8621();
}
