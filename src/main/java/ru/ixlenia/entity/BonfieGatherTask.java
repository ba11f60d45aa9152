/*
 * Resource jobs for gathering, each carrying a numeric id and a Russian display name; byId scans
 * values() to turn a stored id back into a constant.
 */
package ru.ixlenia.entity;

/** Конкретный тип ресурса/действия внутри GATHER mode. */
public enum BonfieGatherTask {
    CHOP(0, "Рубка деревьев"),
    MINE(1, "Шахтёрство"),
    HUNT(2, "Добыча еды"),
    FISH(3, "Рыбалка"),
    SHEAR(4, "Сбор шерсти"),
    DIG(5, "Добыча песка/земли"),
    FLOWERS(6, "Сбор цветов"),
    HONEY(7, "Сбор мёда");

    private final int id;
    private final String displayNameRu;

    BonfieGatherTask(int id, String displayNameRu) {
        this.id = id;
        this.displayNameRu = displayNameRu;
    }

    public int getId() { return id; }
    public String getDisplayNameRu() { return displayNameRu; }

    /**
     * Returns CHOP for any id outside 0..7, so the result is never null.
     */
    public static BonfieGatherTask byId(int id) {
        for (BonfieGatherTask t : values()) {
            if (t.id == id) return t;
        }
        return CHOP;
    }
}
