package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityDimensions (class_4048): an entity's width and height. */
public final class class_4048 {
    public final float width;
    public final float height;
    public final boolean fixed;

    public class_4048(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, true);
    }

    public static class_4048 changing(float width, float height) {
        return new class_4048(width, height, false);
    }

    /** Scaled size (e.g. for babies); fixed dimensions do not scale. */
    public class_4048 scaled(float ratio) {
        return fixed || ratio == 1.0F ? this : changing(width * ratio, height * ratio);
    }

    /** The box of this size standing with its bottom centre at the point. */
    public class_238 getBoxAt(double x, double y, double z) {
        double r = width / 2.0;
        return new class_238(x - r, y, z - r, x + r, y + height, z + r);
    }

    @Override
    public String toString() { return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed; }
}
