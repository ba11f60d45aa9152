package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundCategory (class_3419): the volume group a sound plays in. */
public enum class_3419 {
    MASTER("master"),
    MUSIC("music"),
    field_15247("record"),
    WEATHER("weather"),
    field_15245("block"),
    HOSTILE("hostile"),
    field_15254("neutral"),
    PLAYERS("player"),
    AMBIENT("ambient"),
    VOICE("voice");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
