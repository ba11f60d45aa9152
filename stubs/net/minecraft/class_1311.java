package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SpawnGroup (class_1311): the spawn category of an entity type. */
public enum class_1311 {
    MONSTER("monster", false),
    field_6294("creature", true),
    MISC("misc", false);

    private final String name;
    private final boolean peaceful;

    class_1311(String name, boolean peaceful) {
        this.name = name;
        this.peaceful = peaceful;
    }
}
