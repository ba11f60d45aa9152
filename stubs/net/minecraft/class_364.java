package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Element (class_364): a GUI part that takes mouse input. */
public interface class_364 {
    /** True if the click was taken. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }
}
