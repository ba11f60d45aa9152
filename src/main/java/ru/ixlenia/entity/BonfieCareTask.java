/*
 * Caretaker jobs with numeric ids and Russian names; ids resolve back by linear search, and ALL is
 * a wildcard matching every job.
 */
package ru.ixlenia.entity;

public enum BonfieCareTask {
    ALL(0, "Делать сразу всё"),
    SORT(1, "Сортировка сундуков"),
    COOK(2, "Переплавка руд и еды"),
    CROPS(3, "Уход за грядками"),
    BREW(4, "Зельеварение"),
    COOKFOOD(5, "Готовка еды"),
    MASON(6, "Каменщик"),
    BOOKS(7, "Разобрать книжки"),
    SMITH(8, "Кузнец");

    private final int id;
    private final String displayNameRu;

    BonfieCareTask(int id, String displayNameRu) {
        this.id = id;
        this.displayNameRu = displayNameRu;
    }

    public int getId() {
        return id;
    }

    public String getDisplayNameRu() {
        return displayNameRu;
    }

    /**
     * True when this is ALL or the very same constant, so ALL.includes(SORT) holds but
     * SORT.includes(ALL) does not.
     */
    public boolean includes(BonfieCareTask task) {
        return this == ALL || this == task;
    }

    /**
     * Unknown ids fall back to ALL.
     */
    public static BonfieCareTask byId(int id) {
        for (BonfieCareTask t : values()) {
            if (t.id == id) return t;
        }
        return ALL;
    }
}
