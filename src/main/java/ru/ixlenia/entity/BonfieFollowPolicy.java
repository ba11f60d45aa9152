/*
 * Attack policies used while following the player, each tied to a numeric id and a Russian display
 * name, resolved back from the id by scanning the constants.
 */
package ru.ixlenia.entity;

/** Поведение при движении за игроком. */
public enum BonfieFollowPolicy {
    PASSIVE(0, "Никого не атаковать"),
    HOSTILE_ONLY(1, "Атаковать только враждебных"),
    ALL(2, "Атаковать всех");

    private final int id;
    private final String displayNameRu;

    BonfieFollowPolicy(int id, String displayNameRu) {
        this.id = id;
        this.displayNameRu = displayNameRu;
    }

    public int getId() { return id; }
    public String getDisplayNameRu() { return displayNameRu; }

    /**
     * An id with no match yields HOSTILE_ONLY, not null.
     */
    public static BonfieFollowPolicy byId(int id) {
        for (BonfieFollowPolicy p : values()) {
            if (p.id == id) return p;
        }
        return HOSTILE_ONLY;
    }
}
