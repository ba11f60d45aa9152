package ru.ixlenia.mood;

import net.minecraft.class_1293;
import net.minecraft.class_1294;

import ru.ixlenia.entity.BonfieEntity;

/**
 * Central mood/affection economy for Bonfie.
 *
 * Mood oscillates with surroundings and interaction; affection grows mostly with
 * human interaction and slowly decays. Thresholds gate behaviors:
 * <ul>
 *   <li>affection < 50 → refuses to go to sleep</li>
 *   <li>mood ≥ 70 → works 50% faster</li>
 *   <li>mood ≤ 25 → works at 60% efficiency, occasionally cries</li>
 *   <li>mood < 50 → periodically asks for attention</li>
 *   <li>mood < 30 AND affection < 30 → refuses to work</li>
 *   <li>mood < 10 AND affection < 10 → despair</li>
 * </ul>
 */
public final class BonfieMoodSystem {

    private BonfieMoodSystem() {}

    // ── Tuning ────────────────────────────────────────────────────────────────

    /** Shared ceiling for both mood and affection (0..MAX). */
    public static final float MAX = 100f;
    public static final float MIN = 0f;

    public static final float HIGH_MOOD_THRESHOLD = 70f;
    public static final float LOW_MOOD_THRESHOLD = 25f;

    /** Affection needed before the companion will sleep. */
    public static final float SLEEP_REFUSE_AFFECTION = 50f;
    /** Mood below this → asks for attention. */
    public static final float SAD_MOOD = 50f;
    /** Mood and affection both below this → refuses tasks. */
    public static final float TASK_REFUSE = 30f;
    /** Below this for both → despair. */
    public static final float DESPAIR = 10f;

    private static final int DECAY_CHECK_INTERVAL = 200; // 10s
    /** Ticks of no interaction after which passive mood decay begins (5 min). */
    private static final int DECAY_GRACE_TICKS = 6000;
    private static final float MOOD_DECAY = 0.6f;
    private static final float AFFECTION_DECAY = 0.5f;
    /** Extra mood drain while standing in rain (and not under shelter). */
    private static final float RAIN_MOOD_DECAY = 0.5f;
    /** Extra mood drain during a thunderstorm while outdoors. */
    private static final float THUNDER_MOOD_DECAY = 1.1f;

    // ── Periodic tick ────────────────────────────────────────────────────────

    /**
     * Slow passive decay plus gentle upkeep. Once past the grace period without
     * interaction, every check erodes mood and affection a little.
     */
    public static void tick(BonfieEntity bonfie) {
        // Runs once every 200 ticks. Tick 0 is skipped so a freshly created entity does not decay
        // at once.
        if (bonfie.field_6012 % DECAY_CHECK_INTERVAL == 0 && bonfie.field_6012 > 0) {
            if (bonfie.ticksSinceInteraction() > DECAY_GRACE_TICKS) {
                // High affection slows mood decay.
                float affectionFactor = 1f - (bonfie.getAffection() / MAX) * 0.5f; // 1.0 → 0.5
                decayMood(bonfie, MOOD_DECAY * affectionFactor);
                decayAffection(bonfie, AFFECTION_DECAY);
            }
        }

        // Standing in the open while it's raining is a quiet misery — shelter helps.
        if (bonfie.field_6012 % DECAY_CHECK_INTERVAL == 0 && bonfie.field_6012 > 0
                && bonfie.ticksSinceInteraction() > DECAY_GRACE_TICKS
                && bonfie.method_37908().method_8419()
                && bonfie.method_37908().method_8311(bonfie.method_24515())) {
            float rainDecay = bonfie.method_37908().method_8546() ? THUNDER_MOOD_DECAY : RAIN_MOOD_DECAY;
            decayMood(bonfie, rainDecay);
        }

        // Occasional spontaneous laugh when very content.
        if (bonfie.field_6012 % 1600 == 0 && bonfie.getMood() >= 90f) {
            bonfie.requestAction("laugh");
        }

        tickSadPleas(bonfie);
        applyThresholdEffects(bonfie);
    }

    private static final String[] SAD_LINES = {
            "Мне немного грустно... удели мне время?",
            "Ты обо мне совсем забыл? Мне одиноко.",
            "Побудь со мной, пожалуйста. Мне не по себе.",
            "Я скучаю по тебе. Давай что-нибудь сделаем вместе?",
            "Мне грустно... поговори со мной, ладно?",
    };

    /** When mood is below the sad threshold, occasionally ask for attention in chat. */
    private static void tickSadPleas(BonfieEntity bonfie) {
        if (bonfie.field_6012 % 1200 != 0) return; // every ~1 min
        if (bonfie.getMood() >= SAD_MOOD) return;
        // This is a coin flip on each one-minute check, so on average there is one plea every two
        // minutes while mood stays below 50.
        if (bonfie.method_6051().method_43048(2) != 0) return;
        bonfie.speakToOwner(
                SAD_LINES[bonfie.method_6051().method_43048(SAD_LINES.length)], 800);
    }

    // ── Mutators ─────────────────────────────────────────────────────────────

    public static void decayMood(BonfieEntity bonfie, float amount) {
        // Both decays clamp, so repeated decay stops at 0 and never goes negative.
        bonfie.setMood(clamp(bonfie.getMood() - amount));
    }

    public static void decayAffection(BonfieEntity bonfie, float amount) {
        bonfie.setAffection(clamp(bonfie.getAffection() - amount));
    }

    /** Generic interaction: small lift + interaction timestamp reset. */
    public static void onPositiveInteraction(BonfieEntity bonfie, float moodGain) {
        // The interaction is stamped before the gain is applied. Any gain restarts the decay grace
        // period, even when mood is already at 100.
        bonfie.markInteraction();
        bonfie.setMood(clamp(bonfie.getMood() + moodGain));
    }

    /** Affectionate act: lifts both affection and mood + interaction timestamp. */
    public static void onAffectionateInteraction(BonfieEntity bonfie, float affectionGain, float moodGain) {
        bonfie.markInteraction();
        bonfie.setAffection(clamp(bonfie.getAffection() + affectionGain));
        bonfie.setMood(clamp(bonfie.getMood() + moodGain));
    }

    /**
     * Every mutator routes through here, keeping mood and affection within 0..100.
     */
    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    // ── Threshold effects ────────────────────────────────────────────────────

    private static void applyThresholdEffects(BonfieEntity bonfie) {
        float mood = bonfie.getMood();
        // Effects last 40 ticks and are refreshed every 20, so they never lapse while the mood
        // stays in range. They wear off within 40 ticks after it leaves. Regeneration I heals only
        // when its remaining time is a multiple of 50, so it lasts 50 and heals once a refresh.
        if (bonfie.field_6012 % 20 != 0) return;

        if (mood >= HIGH_MOOD_THRESHOLD) {
            bonfie.method_6092(new class_1293(
                    class_1294.field_5904, 40, 0, true, false));
            bonfie.method_6092(new class_1293(
                    class_1294.field_5924, 50, 0, true, false));
        } else if (mood <= LOW_MOOD_THRESHOLD) {
            bonfie.method_6092(new class_1293(
                    class_1294.field_5909, 40, 0, true, false));
            bonfie.method_6092(new class_1293(
                    class_1294.field_5911, 40, 0, true, false));
            // Deep sadness → the occasional cry (only if not in despair).
            if (bonfie.field_6012 % 800 == 0 && !despairs(bonfie)) {
                bonfie.requestAction("cry");
            }
        }
    }

    /** Efficiency multiplier for work tasks based on current mood. */
    public static float getWorkEfficiencyMultiplier(BonfieEntity bonfie) {
        // The bands are ≥70 → 1.5, [50, 70) → 1.0, (25, 50) → 0.75 and ≤25 → 0.6. The result is
        // never zero, since workTicks divides by it.
        float mood = bonfie.getMood();
        if (mood >= HIGH_MOOD_THRESHOLD) return 1.5f;
        if (mood >= 50f) return 1.0f;
        if (mood > LOW_MOOD_THRESHOLD) return 0.75f;
        return 0.6f;
    }

    // ── Query helpers ────────────────────────────────────────────────────────

    public static boolean isSad(BonfieEntity bonfie) {
        // This is inclusive at 25, matching the threshold used for the sad effects.
        return bonfie.getMood() <= LOW_MOOD_THRESHOLD;
    }

    public static boolean isHappy(BonfieEntity bonfie) {
        return bonfie.getMood() >= HIGH_MOOD_THRESHOLD;
    }

    public static boolean refusesSleep(BonfieEntity b) {
        return b.getAffection() < SLEEP_REFUSE_AFFECTION;
    }

    public static boolean refusesTasks(BonfieEntity b) {
        // Both values must be strictly below 30. One high value is enough to keep working.
        return b.getMood() < TASK_REFUSE && b.getAffection() < TASK_REFUSE;
    }

    public static boolean despairs(BonfieEntity b) {
        return b.getMood() < DESPAIR && b.getAffection() < DESPAIR;
    }

    public static boolean malfunctioning(BonfieEntity b) {
        // After clamping, this holds only when both values sit exactly at the 0 floor.
        return b.getMood() <= MIN && b.getAffection() <= MIN;
    }
}
