package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Window (class_1041): a window of framebuffer pixels, seen by screens at a GUI scale. */
public class class_1041 {
    private final int framebufferWidth, framebufferHeight;
    private final int scaleFactor;

    /** Default: 1280x720 pixels at GUI scale 2, i.e. 640x360 scaled. */
    public class_1041() {
        this(1280, 720, 2);
    }

    public class_1041(int framebufferWidth, int framebufferHeight, int scaleFactor) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = scaleFactor;
    }

    public int method_4486() { return (int) Math.ceil(framebufferWidth / (double) scaleFactor); }
    public int method_4502() { return (int) Math.ceil(framebufferHeight / (double) scaleFactor); }
    public int getFramebufferWidth() { return framebufferWidth; }
    public int getFramebufferHeight() { return framebufferHeight; }
    public int getScaleFactor() { return scaleFactor; }
}
