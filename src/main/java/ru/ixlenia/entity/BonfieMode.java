/*
 * Work modes with numeric ids 0..5 and Russian names; byId maps ids back and next cycles through
 * them in id order.
 */
package ru.ixlenia.entity;

/**
 * Режимы работы Бонфи.
 */
public enum BonfieMode {
    FOLLOW(0, "Сопровождение"),
    GUARD(1, "Охрана территории"),
    WANDER(2, "Прогулка по территории"),
    CARETAKER(3, "Уход за базой"),
    GATHER(4, "Добыча ресурсов"),
    TREASURE(5, "Поиск сокровищ");

    private final int id;
    private final String displayNameRu;

    BonfieMode(int id, String displayNameRu) {
        this.id = id;
        this.displayNameRu = displayNameRu;
    }

    public int getId() { return id; }
    public String getDisplayNameRu() { return displayNameRu; }

    /**
     * Unknown ids return FOLLOW.
     */
    public static BonfieMode byId(int id) {
        for (BonfieMode mode : values()) {
            if (mode.id == id) return mode;
        }
        return FOLLOW;
    }

    /** Следующий режим в цикле. */
    public BonfieMode next() {
        // Wraps by modulo the constant count: TREASURE (5) gives (5+1)%6=0, which is FOLLOW; this
        // relies on the ids being consecutive from 0.
        return byId((id + 1) % BonfieMode.values().length);
    }
}
