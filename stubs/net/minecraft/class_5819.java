package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Random (class_5819): a seeded random source backed by java.util.Random. */
public interface class_5819 {
    static class_5819 create() {
        return new JavaRandom(new java.util.Random().nextLong());
    }

    /** A uniform int in [0, bound). */
    int method_43048(int bound);

    boolean method_43056();

    float method_43057();

    double method_43058();

    double nextGaussian();

    /** The stand-in's implementation over java.util.Random. */
    final class JavaRandom implements class_5819 {
        private final java.util.Random random;

        public JavaRandom(long seed) {
            this.random = new java.util.Random(seed);
        }

        @Override public int method_43048(int bound) { return random.nextInt(bound); }
        @Override public boolean method_43056() { return random.nextBoolean(); }
        @Override public float method_43057() { return random.nextFloat(); }
        @Override public double method_43058() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
