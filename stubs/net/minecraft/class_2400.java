package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DefaultParticleType (class_2400): a particle type without parameters. */
public class class_2400 implements class_2394 {
    private final class_2960 id;

    public class_2400(class_2960 id) {
        this.id = id;
    }

    @Override
    public class_2960 getId() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
