package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundCategory (class_3419): the volume group a sound plays in. */
public enum class_3419 {
    field_15247("record"),
    field_15245("block"),
    field_15254("neutral");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }
}
