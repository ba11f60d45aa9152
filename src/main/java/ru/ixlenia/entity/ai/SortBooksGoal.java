/*
 * Sends a caretaker companion to the nearest of two bookshelf block types and, while it stands
 * there, periodically gives it a book, with a spoken line to the owner. method_6264 checks the
 * companion's state, throttles scans with rescanCooldown and stores the nearest shelf.
 * method_6266, method_6268 and method_6270 all read that field. method_6268 walks to the shelf,
 * then counts pullTimer down and calls pullBook. pullBook gives a plain book one time in four and
 * otherwise an enchanted book from rollEnchantment. Under the ALL care task a session is cut after
 * about a minute and followed by a longer rest.
 */
package ru.ixlenia.entity.ai;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/** Чтица: подбирает с книжных полок подарки судьбы — с малым шансом обычную чистую книгу, остальное зачарованные книги */
public class SortBooksGoal extends class_1352 {

    /**
     * The scan box covers 33 × 33 × 9 = 9801 positions around the companion's block.
     */
    private static final int SEARCH_RADIUS = 16;
    private static final int SEARCH_HEIGHT = 4;
    /**
     * This counts method_6264 calls made while isActive holds, not world ticks.
     */
    private static final int RESCAN_COOLDOWN = 100;
    /**
     * This is a squared distance to the shelf centre, about 2.45 blocks.
     */
    private static final double REACH_SQ = 6.0;
    private static final int APPROACH_TIMEOUT = 300;

    /**
     * These are ticks spent within reach between books; walking ticks do not count toward it.
     */
    private static final int PULL_INTERVAL = 600;
    /**
     * This is the bound passed to method_43048, and only a roll of 0 yields the plain book, so
     * that happens on 1 pull in 4.
     */
    private static final int PLAIN_BOOK_CHANCE = 4; // шанс 1/4 достать обычную книгу
    private static final int ALL_SESSION_TICKS = 60 * 20; // "всё" — не дольше минуты, потом сам уйдёт
    private static final int ALL_REST_COOLDOWN = 30 * 20; // и затем перерыв ~полминуты

    private static final String[] PLAIN_LINES = {
            "Так, а это просто книжка. Пустая, ни капли магии. Ну ничего, тоже пригодится.",
            "Хм... чистые страницы. Кто-то поставил её сюда просто так?",
            "Обычная книга. Зато бумага хорошая! Заберу.",
            "Ой, а тут ничего интересного. Просто книжка. Положу к остальным.",
            "Пусто. Ну, не каждая книга — волшебная, правда?",
    };

    /**
     * Each line takes one %s, the enchantment name with its level. §b and §r are Minecraft
     * formatting codes that colour the name and then reset the colour.
     */
    private static final String[] FIND_LINES = {
            "Смотри, что я нашла: §b%s§r! Держи, пригодится.",
            "Ух ты! §b%s§r — вот это находка!",
            "Разбирала полку и наткнулась на §b%s§r. Забирай!",
            "Ой-ой, тут §b%s§r! Я даже пылинки сдула.",
            "Нашла кое-что интересное: §b%s§r. Я молодец?",
    };

    /**
     * These lines are used when the enchantment's rarity equals field_9091 or when method_8193 is
     * true.
     */
    private static final String[] RARE_LINES = {
            "Ты не поверишь! §b%s§r! Такое почти не встречается!",
            "А-а-а! §b%s§r! Я держу её и у меня руки трясутся!",
            "Это же §b%s§r! Настоящее сокровище! Я так рада, что нашла её для тебя!",
    };

    private static final String[] NOTHING_LINES = {
            "Я не вижу рядом книжных полок. Поставишь где-нибудь поближе?",
            "Полок с книгами тут нет. А я бы с удовольствием в них покопалась!",
    };

    private final BonfieEntity bonfie;
    /**
     * Holds the nearest shelf from method_6264. It is set to null on approach timeout and in
     * method_6270, which makes method_6266 return false.
     */
    private class_2338 shelf;
    private int pullTimer;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Set by the first failed scan and cleared by the next success, so the complaint is spoken
     * once per run of failures.
     */
    private boolean complained;
    /**
     * Counts every tick including walking, and is compared with ALL_SESSION_TICKS only under ALL.
     */
    private int sessionTicks;

    public SortBooksGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.isActive()) return false;

        if (this.rescanCooldown > 0) {
            this.rescanCooldown--;
            return false;
        }

        this.shelf = this.findShelf();
        if (this.shelf == null) {
            this.rescanCooldown = RESCAN_COOLDOWN;
            if (!this.complained) { // один раз за серию безуспешных поисков — не чаще
                this.complained = true;
                this.bonfie.speakToOwner(NOTHING_LINES[this.bonfie.method_6051().method_43048(NOTHING_LINES.length)], 1200);
            }
            return false;
        }

        this.complained = false;
        return true;
    }

    @Override
    public boolean method_6266() {
        // The block is rechecked on every call, so a removed shelf ends the goal.
        if (!this.isActive() || this.shelf == null || !this.isShelf(this.shelf)) return false;
        // "всё": почитала минутку и хватит, иначе ничему другому не найдётся времени
        return !this.isDoingEverything() || this.sessionTicks <= ALL_SESSION_TICKS;
    }

    private boolean isDoingEverything() {
        return this.bonfie.getCareTask() == BonfieCareTask.ALL;
    }

    private boolean isActive() {
        return !this.bonfie.isLyingInBed()
                && !this.bonfie.method_24345()
                && this.bonfie.method_5968() == null
                && this.bonfie.getMode() == BonfieMode.CARETAKER
                && this.bonfie.getCareTask().includes(BonfieCareTask.BOOKS);
    }

    private boolean isShelf(class_2338 pos) {
        class_2248 block = this.bonfie.method_37908().method_8320(pos).method_26204();
        // Either block type counts as a shelf, both in the scan and in the recheck above.
        return block == class_2246.field_10504 || block == class_2246.field_40276;
    }

    private class_2338 findShelf() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        class_2338.class_2339 p = new class_2338.class_2339();

        // The strict comparison keeps the first of equally near shelves. Distance is measured
        // between block positions.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_HEIGHT; dy <= SEARCH_HEIGHT; dy++) {
                    p.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    if (isShelf(p)) {
                        double d = self.method_10262(p);
                        if (d < bestDist) {
                            bestDist = d;
                            // p is mutated on every iteration, so the stored position comes from
                            // method_10062 instead of p.
                            best = p.method_10062();
                        }
                    }
                }
            }
        }

        return best;
    }

    @Override
    public void method_6269() {
        this.approachTicks = 0;
        // No book comes before 600 ticks spent within reach.
        this.pullTimer = PULL_INTERVAL;
        this.sessionTicks = 0;
    }

    @Override
    public void method_6270() {
        this.bonfie.clearWorkState();
        this.bonfie.method_5942().method_6340();
        this.shelf = null;
        // The rest lasts 600 method_6264 calls under ALL and 100 otherwise.
        this.rescanCooldown = isDoingEverything() ? ALL_REST_COOLDOWN : RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (this.shelf == null) return;
        this.sessionTicks++;

        this.bonfie.method_5988().method_20248(
                this.shelf.method_10263() + 0.5, this.shelf.method_10264() + 0.5, this.shelf.method_10260() + 0.5);

        // Reach uses the block centre, while the path target below uses the block's own y level.
        if (this.bonfie.method_5649(this.shelf.method_10263() + 0.5, this.shelf.method_10264() + 0.5, this.shelf.method_10260() + 0.5) > REACH_SQ) {
            this.bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // After 300 walking ticks the shelf is dropped. method_6266 then ends the goal and
            // method_6270 sets the cooldown.
            if (++this.approachTicks > APPROACH_TIMEOUT) {
                this.shelf = null;
                return;
            }
            // A path is requested only while method_6357 is true.
            if (this.bonfie.method_5942().method_6357()) {
                this.bonfie.method_5942().method_6337(
                        this.shelf.method_10263() + 0.5, this.shelf.method_10264(), this.shelf.method_10260() + 0.5, 1.0);
            }
        } else {
            this.approachTicks = 0;
            this.bonfie.method_5942().method_6340();

            this.bonfie.setWorkAnim(BonfieEntity.WORK_SORT);

            // The pre-decrement means the 600th tick in reach pulls a book. Stepping out of reach
            // pauses the countdown without resetting it.
            if (--this.pullTimer > 0) return;
            this.pullTimer = PULL_INTERVAL;
            this.pullBook();
        }
    }

    private void pullBook() {
        class_5819 random = this.bonfie.method_6051();
        // The action and the sound below happen for every pull, before the outcome is rolled.
        this.bonfie.requestAction("pickup_item"); // «разбирает полку»
        this.bonfie.method_37908().method_8396(null, this.shelf,
                class_3417.field_17481, class_3419.field_15254, 0.9F, 1.0F);

        // The plain-book roll comes first, so such a pull makes no enchantment roll at all.
        if (random.method_43048(PLAIN_BOOK_CHANCE) == 0) {
            this.bonfie.addToInventoryOrDrop(new class_1799(class_1802.field_8529));
            this.bonfie.speakToOwner(PLAIN_LINES[random.method_43048(PLAIN_LINES.length)], 200);
            return;
        }

        class_1889 entry = this.rollEnchantment(random);
        // Null comes only from an empty registry; in that case the plain book is given without a
        // spoken line.
        if (entry == null) { // реестр зачарований пуст
            this.bonfie.addToInventoryOrDrop(new class_1799(class_1802.field_8529));
            return;
        }

        this.bonfie.addToInventoryOrDrop(class_1772.method_7808(entry));
        // The name comes from method_8179 called with the rolled level, so the level is part of
        // the text.
        String name = entry.field_9093.method_8179(entry.field_9094).getString();

        boolean rare = entry.field_9093.method_8186() == class_1887.class_1888.field_9091
                || entry.field_9093.method_8193();
        String[] pool = rare ? RARE_LINES : FIND_LINES;
        this.bonfie.speakToOwner(String.format(pool[random.method_43048(pool.length)], name), 200);
    }

    // Взвешенный выбор зачарования из реестра; каждый следующий уровень выпадает с шансом 1/3.
    private class_1889 rollEnchantment(class_5819 random) {
        // Each registry entry is added once, and its rarity weight is added to the total.
        List<class_1887> pool = new ArrayList<>();
        int totalWeight = 0;
        for (class_1887 e : class_7923.field_41176) {
            pool.add(e);
            totalWeight += e.method_8186().method_8197();
        }
        if (pool.isEmpty()) return null;

        // The roll is walked cumulatively. With weights 10, 5 and 1 (total 16), a roll of 12
        // becomes 2 after the first entry and -3 after the second, so the second entry is picked.
        int roll = random.method_43048(totalWeight);
        class_1887 picked = pool.get(pool.size() - 1); // страховка, если бросок не попал ни в один вес
        for (class_1887 e : pool) {
            roll -= e.method_8186().method_8197();
            if (roll < 0) {
                picked = e;
                break;
            }
        }

        // Each extra level needs another 1-in-3 roll and stops at method_8183. With a cap of 3,
        // levels 1, 2 and 3 come out with chances 2/3, 2/9 and 1/9.
        int level = 1;
        while (level < picked.method_8183() && random.method_43048(3) == 0)
            level++;

        return new class_1889(picked, level);
    }
}
