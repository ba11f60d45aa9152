package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StatusEffectInstance (class_1293): an effect with its remaining duration and amplifier. */
public class class_1293 {
    private final class_1291 type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;

    public class_1293(class_1291 type) {
        this(type, 0, 0);
    }

    public class_1293(class_1291 type, int duration) {
        this(type, duration, 0);
    }

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles);
    }

    public class_1291 method_5579() { return type; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    public boolean isAmbient() { return ambient; }

    public boolean shouldShowParticles() { return showParticles; }

    /**
     * Takes over a stronger or longer instance of the same effect: a higher amplifier replaces both values,
     * an equal amplifier with a longer duration extends it. Returns whether anything changed.
     */
    public boolean upgrade(class_1293 that) {
        if (that.type != type) return false;
        boolean changed = false;
        if (that.amplifier > amplifier) {
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        } else if (that.amplifier == amplifier && that.duration > duration) {
            duration = that.duration;
            changed = true;
        }
        if (that.ambient != ambient && changed) ambient = that.ambient;
        if (that.showParticles != showParticles && changed) showParticles = that.showParticles;
        return changed;
    }

    /** Counts one tick down; returns false once the effect has run out. */
    public boolean tickDown() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return type + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
