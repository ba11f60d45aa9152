package net.minecraft;

/** Stand-in for Minecraft 1.20.1's HitResult (class_239): what a ray hit, and where. */
public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    public abstract class_240 getType();

    /** Stand-in for Minecraft 1.20.1's HitResult.Type (class_239.class_240). */
    public enum class_240 {
        MISS,
        ENTITY
    }
}
