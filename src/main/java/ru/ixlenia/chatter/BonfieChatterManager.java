/*
 * Sends private chat lines from each bonfie to the player returned by method_35057, evaluated
 * every 40 server ticks from a listener that register installs. Each bonfie has a State keyed by
 * its UUID, which holds tick stamps and the last line index picked from each pool. These let
 * cooldowns, the return welcome and the no-immediate-repeat rule carry across checks. At each
 * check, the distance to the player sorts the bonfie as far, near or in between. A fixed chain of
 * weather, absence, mood, time-of-day and mode branches then rolls in order, and the first one
 * that fires ends that bonfie's turn. speakHealConcern shares the same State and cooldown stamp
 * from outside this loop.
 */
package ru.ixlenia.chatter;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.mood.BonfieMoodSystem;

public final class BonfieChatterManager {
    /**
     * Because chat is evaluated once per 40 ticks, each 1-in-n chance below is per check; a
     * 1-in-10 roll averages one hit per 400 ticks while its conditions hold.
     */
    private static final int TICK_INTERVAL = 40;
    /**
     * 1200 ticks between any two messages from one bonfie, measured on the bonfie's own field_6012
     * counter; at the 40-tick interval that is 30 checks.
     */
    private static final int GLOBAL_MSG_COOLDOWN_TICKS = 20 * 60;
    /**
     * 6000 ticks: how far lastNearTick must lag behind the counter before coming near earns a
     * welcome.
     */
    private static final int RETURN_WELCOME_AFTER_AWAY_TICKS = 20 * 60 * 5;
    /**
     * Compared directly with bonfie.method_5858(player), so both thresholds are kept squared: 48
     * squared is 2304, and anything above counts as far.
     */
    private static final double FAR_DISTANCE_SQ = 48.0D * 48.0D;
    /**
     * Under 12 blocks (144 squared) counts as near; between 12 and 48 the bonfie is neither, and
     * only the thunder and rain branches can fire.
     */
    private static final double NEAR_DISTANCE_SQ = 12.0D * 12.0D;
    private static final Random RANDOM = new Random();
    /**
     * One State per bonfie UUID, shared by tick and speakHealConcern; an entry is replaced when
     * isAheadOf finds stamps ahead of the counter.
     */
    private static final Map<UUID, State> byBonfie = new HashMap<>();

    private static final String[] MISS_LINES = {
            "Мне без тебя грустно... возвращайся, пожалуйста.",
            "Скучаю. Не забудь про меня, ладно?",
            "Ты далеко. Я тут одна сижу и слушаю ветер.",
            "Мне бы обняться сейчас. Приходи скорее.",
            "Помни, я тебя жду. Всегда.",
            "Когда тебя долго нет, дом кажется пустым.",
            "Куда ты убежал? Я всё уши прождала...",
            "Ветер странный без тебя. Или мне кажется?",
            "Я слежу за дверью — вдруг ты появишься.",
            "Обещай, что вернёшься к ужину.",
            "Я нарисовала твоё имя на пыли на сундуке.",
            "Слышишь? Это моё сердце тебя зовёт."
    };
    private static final String[] RETURN_LINES = {
            "Ты вернулся! Я так волновалась.",
            "Наконец-то! Я успела соскучиться.",
            "Ох, ты рядом. Мне сразу спокойнее.",
            "Я знала, что ты придёшь. Обними меня?",
            "Ты вернулся... я почти прыгнула от радости.",
            "Уф, ты цел. У меня прямо камень с души.",
            "Ты не поверишь, как я сжалась в комок ожидания.",
            "Иди сюда, я тебя не отпущу больше!",
            "Ты пришёл! Расскажешь, что видел?"
    };
    private static final String[] IDLE_LINES = {
            "Мне сегодня хорошо. Приятно, что ты рядом.",
            "Расскажешь потом, где ты был?",
            "Хочется просто побыть с тобой, ничего не делая.",
            "Слушай, а звёзды сегодня — как в тот раз, помнишь?",
            "Я тут думала о нас. И улыбалась.",
            "Ты меня отвлекаешь. И это приятно.",
            "Я слышала, как поют пчёлы. Или это твои шаги?",
            "Мне нравится этот момент. Не двигайся.",
            "У тебя такой сосредоточенный вид. Милый."
    };
    private static final String[] RAIN_LINES = {
            "Дождь идёт... под ним лучше вместе.",
            "Слышишь, как капли поют по крыше?",
            "Не промокни, слышишь? Возвращайся под навес.",
            "Люблю запах мокрой земли. А ты?",
            "Мне в такую погоду хочется закутаться в одеяло."
    };
    private static final String[] THUNDER_LINES = {
            "Гром... мне немного страшно.",
            "Побудешь со мной, пока это не кончится?",
            "Я не боюсь. Ну, почти не боюсь.",
            "Обними меня, если рядом. Пожалуйста."
    };
    private static final String[] NIGHT_LINES = {
            "Тихо-тихо. Только луна смотрит на нас.",
            "Ты бы ложился спать, милый.",
            "Я слышу мобов вдалеке. Осторожно.",
            "Ночь такая длинная, когда тебя нет рядом.",
            "Смотри, звёзды сегодня как алмазы."
    };
    private static final String[] MORNING_LINES = {
            "Доброе утро! Солнце уже подмигивает.",
            "Проснулся? Я приготовила тебе взглядом улыбку.",
            "Такой рассвет — грех проспать.",
            "Слышишь птиц? Они тоже проснулись раньше тебя."
    };
    private static final String[] LOW_MOOD_LINES = {
            "Мне немного грустно... обнимешь меня?",
            "Ты давно не подходил ко мне. Я скучаю по ласке.",
            "Иногда мне тяжело. Ты рядом — уже легче.",
            "Дай мне цветок, и я улыбнусь. Обещаю."
    };
    private static final String[] HAPPY_LINES = {
            "У меня сегодня внутри как будто солнце!",
            "Я готова обежать всю базу от радости.",
            "Спасибо тебе за то, что ты просто есть.",
            "Хочется петь. Даже если получится не очень."
    };
    private static final String[] GUARD_LINES = {
            "Не переживай, я слежу за периметром.",
            "Если кто сунется — я его встречу.",
            "Спи спокойно. Я на посту.",
            "Я слышу шаги во тьме. Готова."
    };
    private static final String[] CARETAKER_LINES = {
            "Разложу всё по местам. Порядок — это уют.",
            "Я нашла кое-что интересное в сундуке.",
            "Грядки надо бы полить... ну, посмотрим.",
            "Приберусь тут, пока ты занят."
    };
    private static final String[] WANDER_LINES = {
            "Гуляю тут, никого не трогаю.",
            "Здесь такой красивый вид. Смотри.",
            "Заметила бабочку. Долго за ней шла.",
            "Иногда просто идёшь — и хорошо."
    };
    private static final String[] GATHER_LINES = {
            "Работа спорится! Руки уже в мозолях, но мне нравится.",
            "Добыча идёт в сумку. Потом покажу, чего натаскала.",
            "Я стараюсь для нас двоих, ты же знаешь.",
            "Ещё немного — и склад будет ломиться."
    };
    private static final String[] FOLLOW_LINES = {
            "Куда ты, туда и я.",
            "Не так быстро, я за тобой не поспеваю!",
            "Я держу твой шаг в такт.",
            "Если что — я прикрою."
    };

    /**
     * Used only by speakHealConcern, outside the tick chain and its cooldown check.
     */
    private static final String[] HEAL_CONCERN_LINES = {
            "Ты ранен! Держись, я сейчас!",
            "Не смей умирать у меня на глазах!",
            "Пей, немедленно! Это тебя спасёт.",
            "Пожалуйста, будь осторожнее... я не хочу тебя терять.",
            "Стой на месте! Я вылечу тебя.",
            "Ты меня напугал. Никогда так больше не делай.",
            "Держись, милый. Всё будет хорошо."
    };

    private BonfieChatterManager() {
    }

    /**
     * Each call adds another tick listener, so calling this twice would run every check twice.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(BonfieChatterManager::tick);
    }

    /**
     * Speaks at once without checking the cooldown, but it stamps lastMsgTick, so the chatter in
     * tick stays silent for this bonfie's next 1200 counter ticks.
     */
    public static void speakHealConcern(class_3222 player, BonfieEntity bonfie) {
        // A missing State, or one whose stamps lie ahead of the current counter, is replaced by a
        // fresh State started at this counter.
        var state = byBonfie.compute(bonfie.method_5667(), (k, s) -> s == null || s.isAheadOf(bonfie.field_6012) ? new State(bonfie.field_6012) : s);
        int idx = pickIndex(HEAL_CONCERN_LINES, state.lastHealLineIdx);
        state.lastHealLineIdx = idx;
        sendPrivate(player, HEAL_CONCERN_LINES[idx]);
        state.lastMsgTick = bonfie.field_6012;
    }

    private static void tick(MinecraftServer server) {
        // Returns early unless method_3780() is a multiple of 40; for example, 80 and 120 run and
        // 81 does not.
        if (server.method_3780() % TICK_INTERVAL != 0) return;

        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                // Only bonfies for which method_5805 and method_6181 both return true take part.
                if (!(entity instanceof BonfieEntity bonfie) || !bonfie.method_5805() || !bonfie.method_6181()) {
                    continue;
                }
                class_1309 owner = bonfie.method_35057();
                // When the owner is not a class_3222, nothing is sent and no State is created or
                // touched.
                if (!(owner instanceof class_3222 player)) continue;

                var state = byBonfie.compute(bonfie.method_5667(), (k, s) -> s == null || s.isAheadOf(bonfie.field_6012) ? new State(bonfie.field_6012) : s);
                // Worlds are compared by reference; a player in another world gets infinite
                // distance, so it counts as far and never as near.
                boolean sameWorld = player.method_37908() == world;
                double distSq = sameWorld ? bonfie.method_5858(player) : Double.POSITIVE_INFINITY;
                boolean far = !sameWorld || distSq > FAR_DISTANCE_SQ;
                boolean near = sameWorld && distSq < NEAR_DISTANCE_SQ;

                if (far) {
                    // lastFarTick is read only by isAheadOf, where it helps detect a counter
                    // reset.
                    state.lastFarTick = bonfie.field_6012;
                }

                if (near) {
                    // lastNearTick is refreshed at every near check, so awayFor is the time since
                    // the last check that found the player near, or since the State was made.
                    // Example: last near at 1000 and near again at 7040 gives 6040, which passes
                    // 6000.
                    int awayFor = bonfie.field_6012 - state.lastNearTick;
                    // If the cooldown blocks the welcome, the line after this block still
                    // refreshes lastNearTick, so that return gets no welcome at a later check.
                    if (awayFor >= RETURN_WELCOME_AFTER_AWAY_TICKS && canSpeakGlobal(bonfie, state)) {
                        int idx = pickIndex(RETURN_LINES, state.lastReturnIdx);
                        state.lastReturnIdx = idx;
                        state.lastMsgTick = bonfie.field_6012;
                        sendPrivate(player, RETURN_LINES[idx]);
                        bonfie.requestAction("wave_return");
                        state.lastNearTick = bonfie.field_6012;
                        // The welcome ends this bonfie's turn; it has just set lastMsgTick, so the
                        // cooldown check below would fail anyway.
                        continue;
                    }
                    state.lastNearTick = bonfie.field_6012;
                }

                // Every branch below needs the cooldown to have passed, and each one ends with
                // continue, so the order of the branches sets their priority and at most one line
                // goes out per check.
                if (!canSpeakGlobal(bonfie, state)) continue;

                // 1. Thunder
                if (bonfie.method_37908().method_8546() && bonfie.method_37908().method_8311(bonfie.method_24515())) {
                    // One chance in 4. On a miss the rain branch cannot fire either, because it
                    // requires method_8546 to be false, so control moves on to the miss check.
                    if (RANDOM.nextInt(4) == 0) {
                        int idx = pickIndex(THUNDER_LINES, state.lastThunderIdx);
                        state.lastThunderIdx = idx;
                        state.lastMsgTick = bonfie.field_6012;
                        sendPrivate(player, THUNDER_LINES[idx]);
                        continue;
                    }
                }

                // 2. Rain
                if (bonfie.method_37908().method_8419() && !bonfie.method_37908().method_8546() && bonfie.method_37908().method_8311(bonfie.method_24515())) {
                    // The !method_8546() test keeps this branch apart from the thunder branch; the
                    // roll here is 1 in 10.
                    if (RANDOM.nextInt(10) == 0) {
                        int idx = pickIndex(RAIN_LINES, state.lastRainIdx);
                        state.lastRainIdx = idx;
                        state.lastMsgTick = bonfie.field_6012;
                        sendPrivate(player, RAIN_LINES[idx]);
                        continue;
                    }
                }

                // 3. Away miss
                if (far && RANDOM.nextInt(3) == 0) {
                    int idx = pickIndex(MISS_LINES, state.lastMissIdx);
                    state.lastMissIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, MISS_LINES[idx]);
                    continue;
                }

                // Every branch from here on needs the player within 12 blocks.
                if (!near) continue;

                // 4. Mood-based
                float mood = bonfie.getMood();
                // Both mood comparisons are inclusive: a mood exactly at LOW_MOOD_THRESHOLD counts
                // as low.
                if (mood <= BonfieMoodSystem.LOW_MOOD_THRESHOLD && RANDOM.nextInt(6) == 0) {
                    int idx = pickIndex(LOW_MOOD_LINES, state.lastLowMoodIdx);
                    state.lastLowMoodIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, LOW_MOOD_LINES[idx]);
                    continue;
                }
                if (mood >= BonfieMoodSystem.HIGH_MOOD_THRESHOLD && RANDOM.nextInt(10) == 0) {
                    int idx = pickIndex(HAPPY_LINES, state.lastHappyIdx);
                    state.lastHappyIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, HAPPY_LINES[idx]);
                    continue;
                }

                // 5. Time of day
                long time = bonfie.method_37908().method_8532() % 24000L;
                boolean isNight = time > 13000L && time < 23000L;
                // Morning is 0 to 1999; the span from 23000 to 23999 counts as neither night nor
                // morning.
                boolean isMorning = time < 2000L;

                if (isNight && RANDOM.nextInt(12) == 0) {
                    int idx = pickIndex(NIGHT_LINES, state.lastNightIdx);
                    state.lastNightIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, NIGHT_LINES[idx]);
                    continue;
                }
                if (isMorning && RANDOM.nextInt(20) == 0) {
                    int idx = pickIndex(MORNING_LINES, state.lastMorningIdx);
                    state.lastMorningIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, MORNING_LINES[idx]);
                    continue;
                }

                // 6. Mode-based idle
                BonfieMode mode = bonfie.getMode();
                String[] modePool;
                // Any mode not listed here uses FOLLOW_LINES.
                switch (mode) {
                    case GUARD: modePool = GUARD_LINES; break;
                    case CARETAKER: modePool = CARETAKER_LINES; break;
                    case WANDER: modePool = WANDER_LINES; break;
                    case GATHER: modePool = GATHER_LINES; break;
                    default: modePool = FOLLOW_LINES; break;
                }

                // This roll is separate from the generic idle roll below, so the mode line gets
                // the first try.
                if (RANDOM.nextInt(15) == 0) {
                    int idx = pickIndex(modePool, state.lastModeIdx);
                    state.lastModeIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, modePool[idx]);
                    continue;
                }

                // 7. Generic idle
                if (RANDOM.nextInt(20) == 0) {
                    int idx = pickIndex(IDLE_LINES, state.lastIdleIdx);
                    state.lastIdleIdx = idx;
                    state.lastMsgTick = bonfie.field_6012;
                    sendPrivate(player, IDLE_LINES[idx]);
                }
            }
        }
    }

    /**
     * Uses the bonfie's own counter. With the initial lastMsgTick of -100000, a fresh State passes
     * at once for any counter of -98800 or more.
     */
    private static boolean canSpeakGlobal(BonfieEntity bonfie, State state) {
        return bonfie.field_6012 - state.lastMsgTick >= GLOBAL_MSG_COOLDOWN_TICKS;
    }

    /**
     * Draws until the index differs from last, so one pool never gives the same line twice in a
     * row. With last at -1 the first draw is kept; with a pool of 4 and last at 2, only 0, 1 or 3
     * can come back. A one-line pool returns 0 at once, which keeps the loop from spinning
     * forever.
     */
    private static int pickIndex(String[] pool, int last) {
        if (pool.length <= 1) return 0;
        int idx;
        do {
            idx = RANDOM.nextInt(pool.length);
        } while (idx == last);
        return idx;
    }

    private static void sendPrivate(class_3222 player, String message) {
        // The tag is coloured by a § formatting code, and §r resets it before the message; false
        // is passed to method_7353 as given.
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + message), false);
    }

    /**
     * All tick stamps use the bonfie's field_6012 counter; each last...Idx field holds the
     * previous pick for one pool, with -1 meaning none yet.
     */
    private static final class State {
        int lastFarTick;
        int lastNearTick;
        /**
         * Set far enough in the past that the first cooldown check passes.
         */
        int lastMsgTick = -100000;
        int lastMissIdx = -1;
        int lastReturnIdx = -1;
        int lastIdleIdx = -1;
        int lastRainIdx = -1;
        int lastThunderIdx = -1;
        int lastNightIdx = -1;
        int lastMorningIdx = -1;
        int lastLowMoodIdx = -1;
        int lastHappyIdx = -1;
        int lastModeIdx = -1;
        int lastHealLineIdx = -1;

        /**
         * Near and far stamps start at the creation counter, so a new or reset State needs 6000
         * more ticks before a welcome can happen.
         */
        State(int age) {
            lastFarTick = age;
            lastNearTick = age;
        }

        /**
         * A stamp ahead of the age comes from before the bonfie was reloaded, since its age starts
         * again at zero; such a state is started afresh.
         */
        boolean isAheadOf(int age) {
            // Example: stamps up to 50000 with a reloaded counter of 200 give true, so compute
            // builds a fresh State.
            return lastMsgTick > age || lastNearTick > age || lastFarTick > age;
        }
    }
}
