package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BedPart (class_2742): which half of a bed a block is. */
public enum class_2742 {
    field_12560("head"),
    field_12557("foot");

    private final String name;

    class_2742(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
