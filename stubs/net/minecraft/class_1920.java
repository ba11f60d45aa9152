/** Stand-in for Minecraft 1.20.1's BlockRenderView (class_1920): a block view that knows where the sky shows. */
package net.minecraft;

public interface class_1920 extends class_1922 {
    boolean method_8311(class_2338 pos);
}
