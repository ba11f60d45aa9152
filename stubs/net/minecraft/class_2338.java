package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for Minecraft 1.20.1's BlockPos (class_2338): an integer block position. */
public class class_2338 extends class_2382 {
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10062() { return this; }

    /** Packs x (26 bits), z (26 bits) and y (12 bits) into a long. */
    public long method_10063() {
        return asLong(method_10263(), method_10264(), method_10260());
    }

    public static long asLong(int x, int y, int z) {
        long l = ((long) x & ((1L << XZ_BITS) - 1)) << (XZ_BITS + Y_BITS);
        l |= ((long) z & ((1L << XZ_BITS) - 1)) << Y_BITS;
        l |= (long) y & ((1L << Y_BITS) - 1);
        return l;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? method_10062()
                : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() { return method_10079(class_2350.field_11036, 1); }

    public class_2338 method_10086(int n) { return method_10079(class_2350.field_11036, n); }

    public class_2338 method_10074() { return method_10079(class_2350.field_11033, 1); }

    public class_2338 method_10095() { return method_10079(class_2350.field_11043, 1); }

    public class_2338 method_10072() { return method_10079(class_2350.field_11035, 1); }

    public class_2338 method_10067() { return method_10079(class_2350.field_11039, 1); }

    public class_2338 method_10078() { return method_10079(class_2350.field_11034, 1); }

    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); }

    public class_2338 method_10079(class_2350 d, int n) {
        // A distance of zero still builds a new position here, while Minecraft returns this same
        // instance; equals agrees either way, but identity does not.
        return new class_2338(method_10263() + d.getOffsetX() * n, method_10264() + d.getOffsetY() * n,
                method_10260() + d.getOffsetZ() * n);
    }

    /** Every position in the box spanned by the two corners, x fastest, then y, then z; yields one mutable position. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int x0 = Math.min(a.method_10263(), b.method_10263()), x1 = Math.max(a.method_10263(), b.method_10263());
        int y0 = Math.min(a.method_10264(), b.method_10264()), y1 = Math.max(a.method_10264(), b.method_10264());
        int z0 = Math.min(a.method_10260(), b.method_10260()), z1 = Math.max(a.method_10260(), b.method_10260());
        return () -> new Iterator<>() {
            private final class_2339 pos = new class_2339();
            private int x = x0, y = y0, z = z0;
            private boolean done = false;

            @Override
            public boolean hasNext() { return !done; }

            @Override
            public class_2338 next() {
                if (done) throw new NoSuchElementException();
                pos.method_10103(x, y, z);
                if (++x > x1) {
                    x = x0;
                    if (++y > y1) {
                        y = y0;
                        if (++z > z1) done = true;
                    }
                }
                return pos;
            }
        };
    }

    /** Stand-in for Minecraft 1.20.1's BlockPos.Mutable (class_2338.class_2339): a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        @Override
        public void setY(int y) { super.setY(y); }

        @Override
        public class_2338 method_10062() {
            return new class_2338(method_10263(), method_10264(), method_10260());
        }
    }
}
