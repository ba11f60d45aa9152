package net.minecraft;

/** Stand-in for Minecraft 1.20.1's NbtHelper (class_2512): block positions to and from NBT. */
public final class class_2512 {
    private class_2512() {}

    public static class_2487 method_10692(class_2338 pos) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("X", pos.method_10263());
        nbt.method_10569("Y", pos.method_10264());
        nbt.method_10569("Z", pos.method_10260());
        return nbt;
    }
}
