package net.minecraft;

/** Stand-in for Minecraft 1.20.1's VoxelShape (class_265): a block's collision shape, reduced to empty, partial or full cube. */
public final class class_265 {
    /**
     * Only these three shapes exist here. Minecraft's shapes hold real boxes, so two partial
     * shapes can differ.
     */
    private static final class_265 EMPTY = new class_265(true, false);
    private static final class_265 PARTIAL = new class_265(false, false);
    private static final class_265 FULL_CUBE = new class_265(false, true);

    private final boolean empty;
    private final boolean fullCube;

    private class_265(boolean empty, boolean fullCube) {
        this.empty = empty;
        this.fullCube = fullCube;
    }

    public static class_265 empty() {
        return EMPTY;
    }

    public static class_265 partial() {
        return PARTIAL;
    }

    public static class_265 fullCube() {
        return FULL_CUBE;
    }

    public boolean method_1110() {
        return empty;
    }

    public boolean isFullCube() {
        return fullCube;
    }

    @Override
    public String toString() {
        return empty ? "empty" : fullCube ? "full_cube" : "partial";
    }
}
