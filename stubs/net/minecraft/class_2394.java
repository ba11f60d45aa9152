package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleEffect (class_2394): a particle to show, known here by its type id. */
public interface class_2394 {
    class_2960 getId();
}
