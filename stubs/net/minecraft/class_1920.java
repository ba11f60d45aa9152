/** Stand-in for Minecraft 1.20.1's BlockRenderView (class_1920): a block view (the world answers where the sky shows). */
package net.minecraft;

public interface class_1920 extends class_1922 {
}
