package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Widget (class_8021): a GUI part with a position and size. */
public interface class_8021 {
    int method_46426();
    int method_46427();
    int method_25368();
    int method_25364();
    void setX(int x);
    void setY(int y);
}
