/*
 * Walking limits for WANDER mode, each pairing a numeric id and a Russian label with a radius in
 * blocks that getRadius exposes.
 */
package ru.ixlenia.entity;

/**
 * Дальность прогулки в режиме WANDER.
 */
public enum BonfieWanderRange {
    NEAR(0, "Гулять в пределах 30 блоков", 30),
    FAR(1, "Гулять в пределах 60 блоков", 60);

    private final int id;
    private final String displayNameRu;
    private final int radius;

    BonfieWanderRange(int id, String displayNameRu, int radius) {
        this.id = id;
        this.displayNameRu = displayNameRu;
        this.radius = radius;
    }

    public int getId() { return id; }
    public String getDisplayNameRu() { return displayNameRu; }
    public int getRadius() { return radius; }

    /**
     * Unmatched ids resolve to FAR, the 60-block radius, rather than NEAR.
     */
    public static BonfieWanderRange byId(int id) {
        for (BonfieWanderRange r : values()) {
            if (r.id == id) return r;
        }
        return FAR; // default
    }
}
