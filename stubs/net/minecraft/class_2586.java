package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's BlockEntity (class_2586): extra state kept at one block position. */
public abstract class class_2586 {
    protected final class_2338 pos;
    protected class_2680 cachedState;
    @Nullable
    protected class_1937 world;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 getPos() {
        return pos;
    }

    @Nullable
    public class_1937 getWorld() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    /**
     * The body is empty here, while Minecraft's version marks the chunk as needing a save and
     * updates comparators when a world is set.
     */
    public void method_5431() {
    }
}
