/*
 * Runs short random scenes while the bonfie is in WANDER mode, in the way a mob goal does: the
 * start check counts down a delay, a weighted roll picks one Event, the start method sets up that
 * scene and its tick budget, and each tick drives it until the budget runs out. Owner scenes
 * (TALK, GIFT_PLAYER, HUG) walk toward the owner and act once they are within reach. The other
 * scenes hold the bonfie in place with a pose, an item visual or a look target. Three cooldown
 * counters and the event delay persist across runs, and the stop method clears per-event state so
 * the next start begins fresh.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import ru.ixlenia.dialogue.DialogueManager;
import ru.ixlenia.dialogue.DialogueNode;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.mood.BonfieMoodSystem;
import ru.ixlenia.network.BonfieNetworking;
import ru.ixlenia.sleep.SleepTogetherManager;

/**
 * Случайные события бонфи во время прогулки в режиме WANDER: присесть, прилечь на кровать,
 * полюбоваться цветком или алмазом, подойти к хозяину (заговорить, подарить подарок, обнять),
 * поприветствовать животное поблизости, замечтаться.
 */
public class WanderEventsGoal extends class_1352 {
    /**
     * Durations are in ticks, 20 per second, so 20 * 60 is 1200 ticks, or one minute.
     */
    private static final int EVENT_MIN_GAP = 20 * 60;
    private static final int EVENT_MAX_EXTRA = 20 * 90;
    private static final int TALK_COOLDOWN = 20 * 60;
    private static final int GIFT_COOLDOWN = 20 * 120;
    private static final int TALK_RANGE_MARGIN = 30;
    /**
     * Squared distance, so the owner counts as reached within 3 blocks.
     */
    private static final double TALK_REACH_SQ = 9.0D;
    private static final int APPROACH_TIMEOUT = 30 * 20;

    private enum Event { REST, BED, FLOWER, TALK, GREET_ANIMAL, DAYDREAM, GIFT_PLAYER, DIAMOND, HUG }

    private static final class_1799[] GIFT_POOL = {
            new class_1799(class_1802.field_8477), new class_1799(class_1802.field_8687),
            new class_1799(class_1802.field_8620, 3), new class_1799(class_1802.field_8695, 2),
            new class_1799(class_1802.field_8634), new class_1799(class_1802.field_8529),
            new class_1799(class_1802.field_8176, 3), new class_1799(class_1802.field_8229, 2),
            new class_1799(class_1802.field_8107, 8), new class_1799(class_1802.field_8725, 5),
            new class_1799(class_1802.field_8810, 6), new class_1799(class_1802.field_8279, 2),
            new class_1799(class_1802.field_8600, 2), new class_1799(class_1802.field_8276),
            new class_1799(class_1802.field_8511), new class_1799(class_1802.field_8317),
            new class_1799(class_1802.field_8831), new class_1799(class_1802.field_8635),
            new class_1799(class_1802.field_8606), new class_1799(class_1802.field_8153),
            new class_1799(class_1802.field_8110)
    };
    private static final String[] GIFT_LINES = {
            "Смотри, что я нашла, пока гуляла! Держи, вдруг пригодится.",
            "Это тебе. Подобрала по дороге — пусть будет у тебя.",
            "Гуляла-гуляла и наткнулась на это. Дарю!",
            "Нашла кое-что интересное. Ну... надеюсь, интересное. Держи.",
            "Тебе подарочек! Может, и не сокровище, но от души."
    };
    private static final String[] ANIMAL_LINES = {
            "Привет, зверёк! Ты чего тут гуляешь?",
            "Ой, какой хорошенький. Иди сюда, не бойся.",
            "Смотри, кто ко мне пришёл! Здравствуй.",
            "Ты тоже гуляешь? Тогда нам по пути.",
            "Какие у тебя добрые глаза... Ну, беги по делам."
    };
    private static final String[] DAYDREAM_LINES = {
            "Интересно, что там, за теми холмами...",
            "Небо сегодня такое... хочется просто смотреть.",
            "Иногда так приятно ничего не делать, правда?",
            "Мечтаю... а о чём — сама не знаю. Просто хорошо.",
            "Если бы у меня были крылья, я бы улетела вон туда."
    };
    private static final String[] DIAMOND_LINES = {
            "Ух ты... алмаз! Смотри, как переливается на свету.",
            "Держу алмаз и любуюсь. Красивый, прямо как ты.",
            "Такой чистый камушек... в нём будто спрятана звёздочка.",
            "Алмаз холодный, а на душе от него тепло. Странно, да?",
            "Сколько ни смотрю на алмазы — всё не могу налюбоваться."
    };
    private static final String[] HUG_LINES = {
            "Иди сюда... я просто хочу тебя обнять.",
            "Мне так захотелось тебя обнять! Ты не против?",
            "Обниму тебя крепко-крепко. Ты самый лучший.",
            "Дай-ка обниму. С тобой мне так хорошо и тепло."
    };

    private final BonfieEntity bonfie;
    /**
     * Scene currently running; null means no scene, and both the continue check and the tick treat
     * null that way.
     */
    private Event event;
    /**
     * Remaining tick budget of the running scene; the tick lowers it by one each call, and setting
     * it to 0 ends the scene at the next continue check.
     */
    private int eventTicks;
    /**
     * Counts down only while isActive holds, so time spent sitting, dancing, fighting or outside
     * WANDER does not bring the next event closer.
     */
    private int nextEventDelay;
    private int talkCooldown;
    private int giftCooldown;
    /**
     * Set on a hug with the same 2400-tick length as the gift cooldown.
     */
    private int hugCooldown;
    private int approachTicks;
    private class_1657 talkTarget;
    private class_1429 animalTarget;

    /**
     * Claims two control flags so the scene's movement and looking are not driven by other goals
     * using those flags at the same time; the first event cannot come earlier than EVENT_MIN_GAP
     * active checks after spawn.
     */
    public WanderEventsGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        this.nextEventDelay = EVENT_MIN_GAP;
    }

    /**
     * Cooldowns tick down on every start check, even when the bonfie is busy. Once nextEventDelay
     * reaches 0 it keeps falling, and a new scene is rolled on each later check until one starts;
     * only then does the start method reset the delay.
     */
    @Override
    public boolean method_6264() {
        if (talkCooldown > 0) talkCooldown--;
        if (giftCooldown > 0) giftCooldown--;
        if (hugCooldown > 0) hugCooldown--;
        if (!isActive()) {
            return false;
        }
        nextEventDelay--;
        if (nextEventDelay > 0) {
            return false;
        }
        event = pickEvent();
        return event != null;
    }

    @Override
    public boolean method_6266() {
        return event != null && eventTicks > 0 && bonfie.method_5968() == null && bonfie.getMode() == BonfieMode.WANDER;
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed() && !bonfie.method_24345() && !bonfie.isDancing()
                && bonfie.method_5968() == null && bonfie.getMode() == BonfieMode.WANDER;
    }

    /**
     * Cascading thresholds on one 0–99 roll. With every option open, HUG covers 0–24, TALK 25–44,
     * GIFT 45–59, GREET 60–67, DAYDREAM 68–73, DIAMOND 74–79, FLOWER 80–85, REST 86–92 and BED
     * 93–99. Closed options pass their share down the list; with no owner and no animal, a roll of
     * 50 skips the first four checks and yields DAYDREAM, which then covers 0–73.
     */
    private Event pickEvent() {
        int roll = bonfie.method_6051().method_43048(100);
        boolean ownerNear = findOwnerNearby() != null;
        boolean canTalk = talkCooldown <= 0 && ownerNear;
        boolean canGift = giftCooldown <= 0 && ownerNear;
        boolean canHug = hugCooldown <= 0 && ownerNear;
        boolean animalNear = findNearbyAnimal() != null;
        if (canHug && roll < 25) {
            return Event.HUG;
        }
        if (canTalk && roll < 45) {
            return Event.TALK;
        }
        if (canGift && roll < 60) {
            return Event.GIFT_PLAYER;
        }
        if (animalNear && roll < 68) {
            return Event.GREET_ANIMAL;
        }
        if (roll < 74) {
            return Event.DAYDREAM;
        }
        if (roll < 80) {
            return Event.DIAMOND;
        }
        if (roll < 86) {
            return Event.FLOWER;
        }
        if (roll < 93) {
            return Event.REST;
        }
        return Event.BED;
    }

    /**
     * Returns the owner only if it is a player, alive and not a spectator, and within wander
     * radius plus 30 blocks. With a radius of 16 the limit is 46, compared as 2116 against the
     * squared distance.
     */
    private class_1657 findOwnerNearby() {
        if (!(bonfie.method_35057() instanceof class_1657 owner) || !owner.method_5805() || owner.method_7325()) {
            return null;
        }
        double range = bonfie.getWanderRadius() + TALK_RANGE_MARGIN;
        return bonfie.method_5858(owner) <= range * range ? owner : null;
    }

    private class_1429 findNearbyAnimal() {
        // Searches 8 blocks out horizontally and 3 vertically from the bonfie's box, skipping dead
        // entities and other bonfies; returns the closest by squared distance, or null when the
        // list is empty.
        class_238 box = bonfie.method_5829().method_1009(8.0D, 3.0D, 8.0D);
        List<class_1429> list = bonfie.method_37908().method_8390(class_1429.class, box,
                e -> e.method_5805() && !(e instanceof BonfieEntity));
        class_1429 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1429 animal : list) {
            double dist = bonfie.method_5858(animal);
            if (dist < bestDist) {
                bestDist = dist;
                best = animal;
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
        bonfie.method_5942().method_6340();
        switch (event) {
            case REST -> {
                // 200 to 420 ticks, because the random part is 0–11.
                eventTicks = 20 * (10 + bonfie.method_6051().method_43048(12));
                bonfie.startTempSit(eventTicks);
                bonfie.speakToOwner("Присяду ненадолго, ноги гудят.", EVENT_MIN_GAP);
            }
            case FLOWER -> {
                eventTicks = 160;
                bonfie.setHeldVisual(BonfieEntity.HELD_FLOWER);
                bonfie.setWorkAnim(BonfieEntity.WORK_FLOWER);
                bonfie.speakToOwner("Смотри какой мак... красивый. Почти как ты.", EVENT_MIN_GAP);
            }
            case BED -> {
                // 500 to 1180 ticks. If lying down alone fails, event and budget are cleared, so
                // the continue check fails and the goal stops at once.
                eventTicks = 20 * (25 + bonfie.method_6051().method_43048(35));
                boolean lay = bonfie.method_37908() instanceof class_3218 world
                        && SleepTogetherManager.lieDownAlone(world, bonfie, 12);
                if (lay) {
                    bonfie.startTempLie(eventTicks);
                    bonfie.speakToOwner("Я немного полежу, ладно? Устала.", EVENT_MIN_GAP);
                } else {
                    event = null;
                    eventTicks = 0;
                }
            }
            case TALK, GIFT_PLAYER, HUG -> {
                // Here the budget is a time limit for the approach: if the owner is not reached
                // within 600 ticks, the scene ends without acting.
                eventTicks = APPROACH_TIMEOUT;
                talkTarget = findOwnerNearby();
                if (talkTarget == null) {
                    event = null;
                    eventTicks = 0;
                }
            }
            case DIAMOND -> {
                eventTicks = 160;
                bonfie.setHeldVisual(BonfieEntity.HELD_DIAMOND);            // алмаз
                bonfie.setWorkAnim(BonfieEntity.WORK_FLOWER);
                bonfie.triggerFlirtFace(60);
                bonfie.speakToOwner(DIAMOND_LINES[bonfie.method_6051().method_43048(DIAMOND_LINES.length)],
                        EVENT_MIN_GAP);
            }
            case GREET_ANIMAL -> {
                animalTarget = findNearbyAnimal();
                if (animalTarget == null) {
                    event = null;
                    eventTicks = 0;
                } else {
                    eventTicks = 20 * 4;
                    bonfie.method_5988().method_35111(animalTarget);
                    // One of four equally likely reactions; only the wink and look-around also
                    // change the face.
                    switch (bonfie.method_6051().method_43048(4)) {
                        case 0 -> { bonfie.requestAction("wink"); bonfie.triggerFlirtFace(50); }
                        case 1 -> { bonfie.requestAction("nod_smile"); }
                        case 2 -> { bonfie.requestAction("look_around"); bonfie.triggerGiftWowFace(50); }
                        default -> { bonfie.requestAction("wave"); }
                    }
                    bonfie.speakToOwner(ANIMAL_LINES[bonfie.method_6051().method_43048(ANIMAL_LINES.length)],
                            EVENT_MIN_GAP);
                }
            }
            case DAYDREAM -> {
                eventTicks = 20 * 5;
                // Смотрит в небо
                bonfie.method_5988().method_20248(bonfie.method_23317(), bonfie.method_23318() + 8.0D,
                        bonfie.method_23321());
                bonfie.requestAction("think_pose");
                bonfie.speakToOwner(DAYDREAM_LINES[bonfie.method_6051().method_43048(DAYDREAM_LINES.length)],
                        EVENT_MIN_GAP);
            }
        }
        scheduleNext();
    }

    private void scheduleNext() {
        // Next gap falls between 1200 and 2999 ticks, one to just under two and a half minutes.
        nextEventDelay = EVENT_MIN_GAP + bonfie.method_6051().method_43048(EVENT_MAX_EXTRA);
    }

    @Override
    public void method_6270() {
        bonfie.clearWorkState();
        bonfie.method_5942().method_6340();
        talkTarget = null;
        animalTarget = null;
        event = null;
    }

    @Override
    public void method_6268() {
        if (event == null) {
            return;
        }
        // The budget drops before the switch, so each scene lasts exactly its initial budget in
        // ticks unless it ends sooner.
        eventTicks--;
        switch (event) {
            case TALK, GIFT_PLAYER, HUG -> {
                // A dead or missing owner zeroes the budget, which ends the scene at the next
                // continue check.
                if (talkTarget == null || !talkTarget.method_5805()) {
                    eventTicks = 0;
                    return;
                }
                bonfie.method_5988().method_35111(talkTarget);
                if (bonfie.method_5858(talkTarget) > TALK_REACH_SQ) {
                    // A new path is issued only when the navigator reports it is idle, so a path
                    // already running toward the owner is not restarted every tick.
                    if (bonfie.method_5942().method_6357()) {
                        bonfie.method_5942().method_6335(talkTarget, 1.1D);
                    }
                    return;
                }
                // Within reach the bonfie stops, acts once, and zeroes the budget, so each
                // approach gives at most one gift, hug or dialogue.
                bonfie.method_5942().method_6340();
                if (event == Event.GIFT_PLAYER) {
                    givePlayerGift();
                } else if (event == Event.HUG) {
                    hugPlayer();
                } else {
                    openSpontaneousDialogue();
                }
                eventTicks = 0;
            }
            case FLOWER, DIAMOND -> bonfie.method_5942().method_6340(); // стоит и любуется
            case GREET_ANIMAL -> {
                bonfie.method_5942().method_6340();
                if (animalTarget != null && animalTarget.method_5805()) {
                    bonfie.method_5988().method_35111(animalTarget);
                }
            }
            case DAYDREAM -> {
                bonfie.method_5942().method_6340();
                // The upward look is set again every tick so it holds for the whole 100-tick
                // daydream.
                bonfie.method_5988().method_20248(bonfie.method_23317(), bonfie.method_23318() + 8.0D,
                        bonfie.method_23321());
            }
        }
    }

    private void givePlayerGift() {
        // Only a server-side player can receive items and chat here; any other owner type makes
        // the gift silently skip, and the cooldown stays unset.
        if (!(talkTarget instanceof class_3222 owner)) {
            return;
        }
        // Copies the pool entry so the shared template stacks in GIFT_POOL are never handed out or
        // changed.
        class_1799 gift = GIFT_POOL[bonfie.method_6051().method_43048(GIFT_POOL.length)].method_7972();
        // Read before handing over: method_7398 empties the stack it is given.
        String what = gift.method_7947() + "× " + gift.method_7964().getString();
        bonfie.requestAction("wave");
        bonfie.playGiggleSound();
        owner.method_31548().method_7398(gift);
        // §d and §7 are Minecraft formatting codes that colour the tag and the item note.
        owner.method_7353(class_2561.method_43470("§d[Bonfie]§r "
                + GIFT_LINES[bonfie.method_6051().method_43048(GIFT_LINES.length)]
                + " §7(" + what + ")"), false);
        giftCooldown = GIFT_COOLDOWN;
    }

    private void hugPlayer() {
        if (!(talkTarget instanceof class_3222 owner)) {
            return;
        }
        bonfie.requestAction("hug");
        bonfie.playGiggleSound();
        bonfie.triggerFlirtFace(80);
        // Raises mood through the affection hook before the chat line and particles, so the effect
        // applies even if no particles are spawned.
        BonfieMoodSystem.onAffectionateInteraction(bonfie, 3.0F, 5.0F);
        owner.method_7353(class_2561.method_43470("§d[Bonfie]§r "
                + HUG_LINES[bonfie.method_6051().method_43048(HUG_LINES.length)]), false);
        if (bonfie.method_37908() instanceof class_3218 world) {
            // Spawns 5 particles at 0.9 of the bonfie's height, spread 0.3 on each axis with speed
            // 0.02.
            world.method_14199(class_2398.field_11201, bonfie.method_23317(), bonfie.method_23323(0.9D),
                    bonfie.method_23321(), 5, 0.3D, 0.3D, 0.3D, 0.02D);
        }
        hugCooldown = GIFT_COOLDOWN;
    }

    private void openSpontaneousDialogue() {
        if (!(talkTarget instanceof class_3222 owner)) {
            return;
        }
        // When no "spontaneous" start node exists, nothing is sent and talkCooldown is not set, so
        // TALK can be rolled again at the next event.
        DialogueNode node = DialogueManager.getRandomStartNode("spontaneous");
        if (node == null) {
            return;
        }
        bonfie.requestAction("wave");
        BonfieNetworking.sendDialogueLine(owner, bonfie.method_5628(), node);
        talkCooldown = TALK_COOLDOWN;
    }
}
