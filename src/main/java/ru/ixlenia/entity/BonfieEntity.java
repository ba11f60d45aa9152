/*
 * Runs a companion mob whose state is split between synced tracked-data keys (mode, mood,
 * affection, face, follow policy, task choices, held and work visuals, dance variant) and plain
 * server fields (home, cooldown ages, face timers, bed pose, flags). Each server tick, method_5773
 * runs a fixed sequence of helpers for mood, face timers, regeneration, storm fear, jumps, target
 * leash, path clearing, mob scaring, temporary poses, rain, dancing and idle voice. method_5992
 * sends a held item to taming, a gift handler, petting, or the greeting and menu. method_5643
 * filters damage and can revive the mob at home, and the NBT methods persist most of this state.
 * The GeckoLib controllers pick looping poses from the same state and play one-shot actions named
 * through requestAction.
 */
package ru.ixlenia.entity;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1403;
import net.minecraft.class_1406;
import net.minecraft.class_1429;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3489;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;

import ru.ixlenia.dialogue.DialogueManager;
import ru.ixlenia.dialogue.DialogueNode;
import ru.ixlenia.entity.ai.ArmorStandCommentGoal;
import ru.ixlenia.entity.ai.BellRingGoal;
import ru.ixlenia.entity.ai.BonfieLieStillGoal;
import ru.ixlenia.entity.ai.BonfieSitGoal;
import ru.ixlenia.entity.ai.BrewPotionGoal;
import ru.ixlenia.entity.ai.ChopTreesGoal;
import ru.ixlenia.entity.ai.ContainerSortGoal;
import ru.ixlenia.entity.ai.CookFoodGoal;
import ru.ixlenia.entity.ai.CropHarvestGoal;
import ru.ixlenia.entity.ai.DepositItemsGoal;
import ru.ixlenia.entity.ai.DespairGoal;
import ru.ixlenia.entity.ai.DigSandGoal;
import ru.ixlenia.entity.ai.EmergencyHealGoal;
import ru.ixlenia.entity.ai.FeedOwnerPetsGoal;
import ru.ixlenia.entity.ai.FeedWildAnimalsGoal;
import ru.ixlenia.entity.ai.FishingGoal;
import ru.ixlenia.entity.ai.FollowTeleportGoal;
import ru.ixlenia.entity.ai.GatherFlowersGoal;
import ru.ixlenia.entity.ai.GatherHoneyGoal;
import ru.ixlenia.entity.ai.GuardHostileTargetGoal;
import ru.ixlenia.entity.ai.HuntFoodGoal;
import ru.ixlenia.entity.ai.IdleWanderGoal;
import ru.ixlenia.entity.ai.MalfunctionFleeGoal;
import ru.ixlenia.entity.ai.MineTunnelGoal;
import ru.ixlenia.entity.ai.PaintingCommentGoal;
import ru.ixlenia.entity.ai.PatrolHomeGoal;
import ru.ixlenia.entity.ai.PickupItemsGoal;
import ru.ixlenia.entity.ai.ShearSheepGoal;
import ru.ixlenia.entity.ai.SmeltingGoal;
import ru.ixlenia.entity.ai.SmithToolsGoal;
import ru.ixlenia.entity.ai.SortBooksGoal;
import ru.ixlenia.entity.ai.StonecutterMasonGoal;
import ru.ixlenia.entity.ai.TreasureHuntGoal;
import ru.ixlenia.entity.ai.TrophyCommentGoal;
import ru.ixlenia.entity.ai.WanderEventsGoal;
import ru.ixlenia.entity.ai.WorkUtil;
import ru.ixlenia.mood.BonfieMoodSystem;
import ru.ixlenia.network.BonfieNetworking;
import ru.ixlenia.sound.ModSounds;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Registers goals in two selectors, drives its own per-tick behaviour on the server only, and
 * exposes setters and cooldown helpers that goal classes and networking code call into.
 */
public class BonfieEntity extends class_1321 implements GeoEntity {

    /**
     * Each key is registered once for this class with method_12791, and its default is set in
     * method_5693. Byte keys that hold enums store getId() and are read back through each enum's
     * byId.
     */
    private static final class_2940<Byte> MODE = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Float> MOOD = class_2945.method_12791(BonfieEntity.class, class_2943.field_13320);
    private static final class_2940<Float> AFFECTION = class_2945.method_12791(BonfieEntity.class, class_2943.field_13320);
    private static final class_2940<Byte> FACE_STATE = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Byte> FOLLOW_POLICY = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Boolean> STORM_SCARED = class_2945.method_12791(BonfieEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> LYING_IN_BED = class_2945.method_12791(BonfieEntity.class, class_2943.field_13323);
    private static final class_2940<Byte> GATHER_TASK = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Byte> CARE_TASK = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Byte> WANDER_RANGE = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Byte> HELD_VISUAL = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    private static final class_2940<Byte> WORK_ANIM = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);
    /**
     * Holds 0 when not dancing, or a variant from 1 to 4 chosen by pickDanceVariant. The movement
     * controller maps 2, 3 and 4 to their own loops and every other nonzero value to the first
     * dance.
     */
    private static final class_2940<Byte> DANCING = class_2945.method_12791(BonfieEntity.class, class_2943.field_13319);

    /**
     * These values are written into WORK_ANIM and turned into looping animations by the movement
     * controller. Only 1 through 7 have a mapping there, so any other nonzero byte plays no work
     * loop.
     */
    public static final byte WORK_NONE = 0, WORK_CHOP = 1, WORK_MINE = 2, WORK_FISH = 3,
            WORK_FLOWER = 4, WORK_BREW = 5, WORK_SORT = 6, WORK_COOK = 7;
    /**
     * Values for HELD_VISUAL. In this class only HELD_NONE is ever written, by clearWorkState and
     * when loading from NBT.
     */
    public static final byte HELD_NONE = 0, HELD_FLOWER = 4, HELD_POTION = 6, HELD_DIAMOND = 7;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Stays null until setHomePos runs, which setMode does the first time a mode other than FOLLOW
     * is chosen. The two home fields are always written together by setHomePos.
     */
    private class_2338 homePos = null;
    /**
     * May remain null after loading if the NBT had HomeX but no HomeWorld, and isHomeInThisWorld
     * treats null as matching any world.
     */
    private class_5321<class_1937> homeWorld = null;
    private static final int HOME_RADIUS = 40;
    /**
     * Kept squared so it can be compared against method_5858 without a square root. A distance of
     * 32 gives 1024.
     */
    private static final double TARGET_LEASH_SQ = 32.0 * 32.0;
    /**
     * The minimum number of ticks between two hurt-driven mood drops, checked against
     * lastHurtMoodTick in method_5643.
     */
    private static final int HURT_MOOD_COOLDOWN = 20;
    private static final float HURT_MOOD_MAX_DROP = 2.5F;
    /**
     * Starts at -100 so that even at age 0 the first hit passes the cooldown, because 0 - (-100) =
     * 100, which is at least 20.
     */
    private int lastHurtMoodTick = -100;
    /**
     * Compared against a squared distance, so a drift of more than 0.01 from the stored bed
     * position triggers a snap back.
     */
    private static final double LYING_POS_EPSILON = 0.0001;
    private double lyingBedX;
    private double lyingBedY;
    private double lyingBedZ;
    private float lyingBedYaw;
    private float lyingBedPitch;
    /**
     * True only while a bed pose snapshot is valid. It is cleared when leaving the bed, so the
     * next setLyingInBed(true) captures a fresh position.
     */
    private boolean hasLyingBedPose = false;

    private final BonfieInventory inventory = new BonfieInventory(this);
    /**
     * Public, and written and read in NBT. This class never reads it for behaviour.
     */
    public boolean sleepingWithOwnerTonight = false;

    /**
     * Once set by the first empty-handed click from the owner, later clicks open the menu instead
     * of the greeting dialogue. It is persisted, so the greeting happens once per entity.
     */
    private boolean hasGreeted = false;
    /**
     * Set only by receiveBeaconGift. It turns lethal hits into reviveAtHome in method_5643 and
     * stops further beacon gifts from being accepted in method_5992.
     */
    private boolean hasBeacon = false;

    public boolean hasBeacon() {
        return hasBeacon;
    }

    /**
     * When true, method_5643 rejects any damage whose method_5529 is a class_1657. It is persisted
     * as BonfieInvulnToPlayers.
     */
    private boolean invulnerableToPlayers = false;

    public boolean isInvulnerableToPlayers() {
        return invulnerableToPlayers;
    }

    public void setInvulnerableToPlayers(boolean value) {
        this.invulnerableToPlayers = value;
    }

    /**
     * Countdown timers in ticks, decremented by tickFaceTimers. While a timer is above zero,
     * updateFaceFromMood shows its face instead of the mood-based one.
     */
    private int flirtFaceTicks = 0;
    private int giftFaceTicks = 0;
    private int blushFaceTicks = 0;
    private int leaningTicks = 0;
    /**
     * The index of the previous reaction line for each gift tier. They start at -1 so the first
     * draw may return any index.
     */
    private int lastGiftLine_FLOWER = -1;
    private int lastGiftLine_EMERALD = -1;
    private int lastGiftLine_DIAMOND = -1;
    private int lastGiftLine_NETHERITE = -1;
    private boolean wasOnGroundLastTick = true;
    /**
     * Starts far in the past so the first speakToOwner call passes any gap up to 1000 ticks.
     */
    private int lastSpeechTick = -1000;
    private double lastPathX, lastPathZ;
    private int stuckTicks;
    /**
     * Compared with field_6012, so ticksSinceInteraction grows from the entity's current age until
     * markInteraction is first called.
     */
    private int lastInteractionTick = 0;

    public void markInteraction() {
        this.lastInteractionTick = this.field_6012;
    }

    public int ticksSinceInteraction() {
        return this.field_6012 - this.lastInteractionTick;
    }

    private int autoSitTicks = 0;
    private int autoLieTicks = 0;

    /**
     * Math.max means a shorter request never cuts a longer pending one short. The pose flags are
     * set here, and tickTempPoses clears them when the count runs out.
     */
    public void startTempSit(int ticks) {
        this.autoSitTicks = Math.max(this.autoSitTicks, ticks);
        method_5942().method_6340();
        method_24346(true);
        method_6179(true);
    }

    /**
     * Only extends the counter and does not put the mob in bed. The countdown runs only while
     * isLyingInBed() is already true.
     */
    public void startTempLie(int ticks) {
        this.autoLieTicks = Math.max(this.autoLieTicks, ticks);
    }

    /**
     * Each counter only ticks down while its pose still holds. If something else ends the pose
     * first, the counter is zeroed so a later pose isn't ended early by leftover ticks. For
     * example, autoSitTicks = 3 with method_24345() true ends the sit on the third tick.
     */
    private void tickTempPoses() {
        if (this.autoSitTicks > 0) {
            if (method_24345()) {
                if (--this.autoSitTicks <= 0) {
                    method_24346(false);
                    method_6179(false);
                }
            } else {
                this.autoSitTicks = 0;
            }
        }
        if (this.autoLieTicks > 0) {
            if (isLyingInBed()) {
                if (--this.autoLieTicks <= 0) {
                    setLyingInBed(false);
                }
            } else {
                this.autoLieTicks = 0;
            }
        }
    }

    /**
     * Cooldowns are stored as the absolute field_6012 value at which they become ready. A value of
     * 0 means ready from spawn, and the readiness checks compare age against that value.
     */
    private int repairReadyAge = 0;
    private int buffReadyAge = 0;
    private int healReadyAge = 0;

    public boolean isRepairReady() {
        return this.field_6012 >= this.repairReadyAge;
    }

    /**
     * For example, ticks = 600 at age 1000 stores 1600. At age 1010, repairSecondsLeft gives (1600
     * - 1010) / 20 = 29 by integer division.
     */
    public void startRepairCooldown(int ticks) {
        this.repairReadyAge = this.field_6012 + ticks;
    }

    public int repairSecondsLeft() {
        return Math.max(0, (this.repairReadyAge - this.field_6012) / 20);
    }

    public boolean isBuffReady() {
        return this.field_6012 >= this.buffReadyAge;
    }

    /**
     * Works like the repair cooldown. A new call simply overwrites the ready age, even if it is
     * earlier than the current one.
     */
    public void startBuffCooldown(int ticks) {
        this.buffReadyAge = this.field_6012 + ticks;
    }

    public int buffSecondsLeft() {
        return Math.max(0, (this.buffReadyAge - this.field_6012) / 20);
    }

    public boolean isHealReady() {
        return this.field_6012 >= this.healReadyAge;
    }

    /**
     * Overwrites any running heal cooldown. healSecondsLeft clamps to 0 once the age passes the
     * stored value.
     */
    public void startHealCooldown(int ticks) {
        this.healReadyAge = this.field_6012 + ticks;
    }

    public int healSecondsLeft() {
        return Math.max(0, (this.healReadyAge - this.field_6012) / 20);
    }

    private int waterReadyAge = 0;

    public boolean isWaterReady() {
        return this.field_6012 >= this.waterReadyAge;
    }

    /**
     * Same absolute-age scheme as the other cooldowns. waterSecondsLeft truncates toward zero.
     */
    public void startWaterCooldown(int ticks) {
        this.waterReadyAge = this.field_6012 + ticks;
    }

    public int waterSecondsLeft() {
        return Math.max(0, (this.waterReadyAge - this.field_6012) / 20);
    }

    private int treasureReadyAge = 0;
    public static final int SONG_LENGTH_TICKS = 3229;

    public boolean isTreasureReady() {
        return this.field_6012 >= this.treasureReadyAge;
    }

    public void startTreasureCooldown(int ticks) {
        this.treasureReadyAge = this.field_6012 + ticks;
    }

    /**
     * Divides by 20 and then by 60, so 2399 remaining ticks report 1 minute and 1199 report 0.
     */
    public int treasureMinutesLeft() {
        return Math.max(0, (this.treasureReadyAge - this.field_6012) / 20 / 60);
    }

    /**
     * The refuse animation always plays, but the chat line is sent only when method_35057() is a
     * class_3222. Unlike speakToOwner, there is no client check and no rate limit.
     */
    public void refuseWithMessage(String message) {
        requestAction("refuse");

        if (method_35057() instanceof class_3222 owner) {
            owner.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r " + message), false);
        }
    }

    public BonfieEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
        method_6173(false); // пока не приручён, никого не слушается
    }

    // -------------------------------------------------------------------------
    // Attributes

    public static class_5132.class_5133 createBonfieAttributes() {
        return class_1321.method_26828()
                .method_26868(class_5134.field_23716, 200.0)
                .method_26868(class_5134.field_23724, 15.0)
                .method_26868(class_5134.field_23721, 15.0)
                .method_26868(class_5134.field_23719, 0.32)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23718, 0.4);
    }

    /**
     * Returning null here, together with method_6474 returning false, means this class produces no
     * offspring.
     */
    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }

    // -------------------------------------------------------------------------
    // Tracked data

    @Override
    protected void method_5693() {
        // super must run first so the parent's keys exist. The defaults here (mood 80, affection
        // 10, HOSTILE_ONLY, FAR) match the fallbacks used in method_5749 for those keys.
        super.method_5693();
        this.field_6011.method_12784(MODE, (byte) BonfieMode.FOLLOW.getId());
        this.field_6011.method_12784(MOOD, 80.0F);
        this.field_6011.method_12784(AFFECTION, 10.0F);
        this.field_6011.method_12784(FACE_STATE, (byte) 0);
        this.field_6011.method_12784(FOLLOW_POLICY, (byte) BonfieFollowPolicy.HOSTILE_ONLY.getId());
        this.field_6011.method_12784(STORM_SCARED, false);
        this.field_6011.method_12784(LYING_IN_BED, false);
        this.field_6011.method_12784(GATHER_TASK, (byte) BonfieGatherTask.CHOP.getId());
        this.field_6011.method_12784(CARE_TASK, (byte) BonfieCareTask.ALL.getId());
        this.field_6011.method_12784(WANDER_RANGE, (byte) BonfieWanderRange.FAR.getId());
        this.field_6011.method_12784(HELD_VISUAL, HELD_NONE);
        this.field_6011.method_12784(WORK_ANIM, WORK_NONE);
        this.field_6011.method_12784(DANCING, (byte) 0);
    }

    private int danceSongTicks = 0;
    private int danceSwitchTicks = 0;
    /**
     * A segment lasts DANCE_SEGMENT_MIN plus a random value below 120, which gives 160 to 279
     * ticks before the variant may change.
     */
    private static final int DANCE_SEGMENT_MIN = 8 * 20;
    private static final int DANCE_SEGMENT_MAX = 14 * 20;

    public byte getDancing() {
        return this.field_6011.method_12789(DANCING);
    }

    public boolean isDancing() {
        return getDancing() != 0;
    }

    private void setDancing(byte variant) {
        if (this.field_6011.method_12789(DANCING) != variant) {
            this.field_6011.method_12778(DANCING, variant);
        }
    }

    /**
     * Redraws until the variant differs from the current one, which is safe because there are four
     * choices. When not dancing (current 0), the first draw is always accepted.
     */
    private byte pickDanceVariant() {
        byte cur = getDancing();
        byte v;
        do {
            v = (byte) (1 + method_6051().method_43048(4)); // 1..4
        } while (v == cur);
        return v;
    }

    /**
     * ticks is the total dance length. Navigation is stopped and both sit flags cleared so the
     * dance starts from a standing pose.
     */
    public void startDancing(int ticks) {
        this.danceSongTicks = ticks;
        setDancing(pickDanceVariant());
        this.danceSwitchTicks = DANCE_SEGMENT_MIN + method_6051().method_43048(DANCE_SEGMENT_MAX - DANCE_SEGMENT_MIN);
        method_5942().method_6340();
        method_24346(false);
        method_6179(false);
    }

    public void stopDancing() {
        this.danceSongTicks = 0;
        this.danceSwitchTicks = 0;
        setDancing((byte) 0);
    }

    /**
     * Stops navigation every tick while the song runs. A new variant is picked only when the
     * segment timer has expired and more than 160 song ticks remain, so the last segment keeps its
     * variant. With 3229 ticks and a first segment of 200, the switch happens at 3029 remaining.
     */
    private void tickDancing() {
        if (this.danceSongTicks > 0) {
            method_5942().method_6340();
            if (--this.danceSwitchTicks <= 0 && this.danceSongTicks > DANCE_SEGMENT_MIN) {
                setDancing(pickDanceVariant());
                this.danceSwitchTicks = DANCE_SEGMENT_MIN + method_6051().method_43048(DANCE_SEGMENT_MAX - DANCE_SEGMENT_MIN);
            }
            if (--this.danceSongTicks <= 0) {
                setDancing((byte) 0);
            }
        }
    }

    public byte getWorkAnim() {
        return this.field_6011.method_12789(WORK_ANIM);
    }

    /**
     * Writes only when the value changes. Callers may set the same work every tick without
     * rewriting the key.
     */
    public void setWorkAnim(byte work) {
        if (this.field_6011.method_12789(WORK_ANIM) != work) {
            this.field_6011.method_12778(WORK_ANIM, work);
        }
    }

    public void clearWorkState() {
        setWorkAnim(WORK_NONE);
        setHeldVisual(HELD_NONE);
    }

    /**
     * Resets every activity at once: visuals, dance, leaning, target, both sit flags, bed and
     * path. It then uses setModeSilent, so FOLLOW is set without setMode's side effect of
     * assigning a home, and ends with the nod_smile action.
     */
    public void cancelAllTasks() {
        clearWorkState();
        stopDancing();
        stopLeaning();
        method_5980(null);
        method_19540(false);
        method_24346(false);
        method_6179(false);
        setLyingInBed(false);
        method_5942().method_6340();
        setModeSilent(BonfieMode.FOLLOW);
        requestAction("nod_smile");
    }

    public BonfieGatherTask getGatherTask() {
        return BonfieGatherTask.byId(this.field_6011.method_12789(GATHER_TASK));
    }

    /**
     * Resetting method_5942() drops any path built for the previous task, so goals start from the
     * new choice.
     */
    public void setGatherTask(BonfieGatherTask task) {
        this.field_6011.method_12778(GATHER_TASK, (byte) task.getId());
        method_5942().method_6340();
    }

    public BonfieCareTask getCareTask() {
        return BonfieCareTask.byId(this.field_6011.method_12789(CARE_TASK));
    }

    public void setCareTask(BonfieCareTask task) {
        this.field_6011.method_12778(CARE_TASK, (byte) task.getId());
        method_5942().method_6340();
    }

    public byte getHeldVisual() {
        return this.field_6011.method_12789(HELD_VISUAL);
    }

    public void setHeldVisual(byte held) {
        if (this.field_6011.method_12789(HELD_VISUAL) != held) {
            this.field_6011.method_12778(HELD_VISUAL, held);
        }
    }

    /**
     * Does nothing on the client or inside the gap. lastSpeechTick advances only when an owner of
     * type class_3222 actually receives the line, so an undelivered line does not use up the gap.
     * With the last line at tick 100 and a gap of 600, a call at tick 650 is skipped.
     */
    public void speakToOwner(String text, int minGapTicks) {
        if (method_37908().field_9236) return;
        if (this.field_6012 - this.lastSpeechTick < minGapTicks) return;
        if (method_35057() instanceof class_3222 owner) {
            this.lastSpeechTick = this.field_6012;
            owner.method_7353(class_2561.method_43470("§d[Bonfie]§r " + text), false);
        }
    }

    /**
     * Empty stacks are ignored. Whatever method_5491 cannot fit comes back as a remainder and is
     * dropped into the world with method_5775.
     */
    public void addToInventoryOrDrop(class_1799 stack) {
        if (stack.method_7960()) return;
        class_1799 left = this.inventory.method_5491(stack);
        if (!left.method_7960()) method_5775(left);
    }

    /**
     * Sums item counts, not occupied slots, so stacks of 64 and 3 give 67.
     */
    public int countInventoryItems() {
        int total = 0;
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            total += this.inventory.method_5438(i).method_7947();
        }
        return total;
    }

    public boolean isLyingInBed() {
        return this.field_6011.method_12789(LYING_IN_BED);
    }

    /**
     * On entering the bed, the sit flags are cleared and the current position and rotation are
     * saved as the bed pose before stillness is applied. On leaving, the snapshot is discarded so
     * a later bed entry records a new pose.
     */
    public void setLyingInBed(boolean value) {
        this.field_6011.method_12778(LYING_IN_BED, value);
        if (value) {
            method_24346(false);
            method_6179(false);
            this.lyingBedX = method_23317();
            this.lyingBedY = method_23318();
            this.lyingBedZ = method_23321();
            this.lyingBedYaw = method_36454();
            this.lyingBedPitch = method_36455();
            this.hasLyingBedPose = true;
            method_5875(true);
            enforceLyingStillness();
        } else {
            this.hasLyingBedPose = false;
            method_5875(false);
        }
    }

    /**
     * Called every server tick while lying, and also from setLyingInBed. It clears path, target
     * and velocity, then pins position and rotation to the saved bed pose.
     */
    public void enforceLyingStillness() {
        if (!isLyingInBed()) return;

        // Takes a snapshot on demand in case the lying flag became true without setLyingInBed
        // running on this side.
        if (!this.hasLyingBedPose) {
            this.lyingBedX = method_23317();
            this.lyingBedY = method_23318();
            this.lyingBedZ = method_23321();
            this.lyingBedYaw = method_36454();
            this.lyingBedPitch = method_36455();
            this.hasLyingBedPose = true;
        }

        method_5942().method_6340();
        method_5980(null);
        method_19540(false);
        method_18799(class_243.field_1353);

        double dx = method_23317() - this.lyingBedX;
        double dy = method_23318() - this.lyingBedY;
        double dz = method_23321() - this.lyingBedZ;
        // Compares squared distance. A drift of 0.02 on one axis gives 0.0004 > 0.0001, so the mob
        // is moved back with method_5808; smaller drifts only get their rotation reset.
        if (dx * dx + dy * dy + dz * dz > LYING_POS_EPSILON) {
            method_5808(this.lyingBedX, this.lyingBedY, this.lyingBedZ, this.lyingBedYaw, this.lyingBedPitch);
        } else {
            method_36456(this.lyingBedYaw);
            method_36457(this.lyingBedPitch);
        }

        // Body yaw, head yaw and both field_5982 and field_6004 are forced to the bed values as
        // well, so no rotation differs from the saved pose.
        method_5636(this.lyingBedYaw);
        method_5847(this.lyingBedYaw);
        this.field_5982 = this.lyingBedYaw;
        this.field_6004 = this.lyingBedPitch;
    }

    public BonfieMode getMode() {
        return BonfieMode.byId(this.field_6011.method_12789(MODE));
    }

    /**
     * Changes only the tracked mode. Unlike setMode, it leaves the path, leaning and home
     * untouched.
     */
    public void setModeSilent(BonfieMode mode) {
        this.field_6011.method_12778(MODE, (byte) mode.getId());
    }

    /**
     * Stops the path and leaning. On the first switch away from FOLLOW with no home yet, it
     * records the current block from method_24515 as home.
     */
    public void setMode(BonfieMode mode) {
        this.field_6011.method_12778(MODE, (byte) mode.getId());
        if (this.method_5942() != null) this.method_5942().method_6340();
        stopLeaning();
        if (this.homePos == null && mode != BonfieMode.FOLLOW) this.setHomePos(this.method_24515());
    }

    public BonfieFollowPolicy getFollowPolicy() {
        return BonfieFollowPolicy.byId(this.field_6011.method_12789(FOLLOW_POLICY));
    }

    public void setFollowPolicy(BonfieFollowPolicy policy) {
        this.field_6011.method_12778(FOLLOW_POLICY, (byte) policy.getId());
    }

    public boolean isStormScared() {
        return this.field_6011.method_12789(STORM_SCARED);
    }

    public void setStormScared(boolean value) {
        this.field_6011.method_12778(STORM_SCARED, value);
    }

    public float getMood() {
        return this.field_6011.method_12789(MOOD);
    }

    /**
     * Every mood change refreshes the face, so the happy, sad or neutral face follows the value
     * unless a higher-priority face is active.
     */
    public void setMood(float value) {
        this.field_6011.method_12778(MOOD, value);
        updateFaceFromMood();
    }

    public float getAffection() {
        return this.field_6011.method_12789(AFFECTION);
    }

    /**
     * Affection has no face of its own, so the face is not refreshed here.
     */
    public void setAffection(float value) {
        this.field_6011.method_12778(AFFECTION, value);
    }

    /**
     * Faces are chosen in a fixed priority: storm fear 7, gift 3, blush 5, flirt 6, then happy 1,
     * sad 2 or neutral 0 from BonfieMoodSystem. A running gift timer therefore hides a flirt timer
     * until it expires.
     */
    public void updateFaceFromMood() {
        if (isStormScared()) {
            setFaceState((byte) 7);
            return;
        }
        if (giftFaceTicks > 0) {
            setFaceState((byte) 3);
            return;
        }
        if (blushFaceTicks > 0) {
            setFaceState((byte) 5);
            return;
        }
        if (flirtFaceTicks > 0) {
            setFaceState((byte) 6);
            return;
        }
        if (BonfieMoodSystem.isHappy(this)) {
            setFaceState((byte) 1);
        } else if (BonfieMoodSystem.isSad(this)) {
            setFaceState((byte) 2);
        } else {
            setFaceState((byte) 0);
        }
    }

    public void setFaceState(byte state) {
        this.field_6011.method_12778(FACE_STATE, state);
    }

    public byte getFaceState() {
        return this.field_6011.method_12789(FACE_STATE);
    }

    /**
     * Math.max keeps the longer timer, so a 60-tick request while 240 ticks remain leaves 240.
     */
    public void triggerFlirtFace(int ticks) {
        this.flirtFaceTicks = Math.max(this.flirtFaceTicks, ticks);
        updateFaceFromMood();
    }

    public void triggerGiftWowFace(int ticks) {
        this.giftFaceTicks = Math.max(this.giftFaceTicks, ticks);
        updateFaceFromMood();
    }

    public void triggerBlushFace(int ticks) {
        this.blushFaceTicks = Math.max(this.blushFaceTicks, ticks);
        updateFaceFromMood();
    }

    public boolean isLeaningOnBlock() {
        return this.leaningTicks > 0;
    }

    /**
     * Looks at the block below the feet. Four block classes always count as not floor; anything
     * else is floor when method_26206 holds for its top face. The movement controller uses this to
     * choose between the two sitting loops.
     */
    public boolean isSittingOnFloor() {
        class_2338 below = method_24515().method_10074();
        class_2680 state = method_37908().method_8320(below);
        class_2248 block = state.method_26204();
        if (block instanceof class_2510) return false;
        if (block instanceof class_2482) return false;
        if (block instanceof class_2354) return false;
        if (block instanceof class_2544) return false;
        return state.method_26206(method_37908(), below, class_2350.field_11036);
    }

    /**
     * Stops the path and plays lean_side once as an action. The movement controller keeps looping
     * lean_side while leaningTicks, counted down in tickFaceTimers, is above zero.
     */
    public void startLeaning(int ticks) {
        this.leaningTicks = Math.max(this.leaningTicks, ticks);
        method_5942().method_6340();
        requestAction("lean_side");
    }

    public void stopLeaning() {
        this.leaningTicks = 0;
    }

    /**
     * Fails with false when there is no home or the home is in another world. Otherwise it clears
     * the current activity without changing the mode, teleports to the centre of the home block at
     * its y, sits, and emits 24 particles on the server.
     */
    public boolean sendHomeAndWait() {
        class_2338 home = this.homePos;
        if (home == null || !isHomeInThisWorld()) {
            return false;
        }
        clearWorkState();
        stopDancing();
        stopLeaning();
        method_5980(null);
        method_19540(false);
        setLyingInBed(false);
        method_5942().method_6340();

        method_5808(home.method_10263() + 0.5, home.method_10264(),
                home.method_10260() + 0.5, method_36454(), 0);
        method_24346(true);
        method_6179(true);

        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11214, method_23317(), method_23323(0.6),
                    method_23321(), 24, 0.4, 0.6, 0.4, 0.1);
        }
        return true;
    }

    public Optional<class_2338> getHomePos() {
        return Optional.ofNullable(this.homePos);
    }

    /**
     * Always records the current world with the position, so a home set in one world does not
     * count in another.
     */
    public void setHomePos(class_2338 pos) {
        this.homePos = pos;
        this.homeWorld = this.method_37908().method_27983();
    }

    /**
     * A null homeWorld counts as this world, which covers NBT that stored HomeX but no HomeWorld.
     */
    public boolean isHomeInThisWorld() {
        return this.homePos != null
                && (this.homeWorld == null || this.homeWorld.equals(this.method_37908().method_27983()));
    }

    public int getHomeRadius() {
        return HOME_RADIUS;
    }

    public BonfieWanderRange getWanderRange() {
        return BonfieWanderRange.byId(this.field_6011.method_12789(WANDER_RANGE));
    }

    /**
     * Like the task setters, it resets the path so wandering picks targets within the new radius.
     */
    public void setWanderRange(BonfieWanderRange range) {
        this.field_6011.method_12778(WANDER_RANGE, (byte) range.getId());
        method_5942().method_6340();
    }

    public int getWanderRadius() {
        return getWanderRange().getRadius();
    }

    public BonfieInventory getBonfieInventory() {
        return this.inventory;
    }

    /**
     * Forwards to the action controller. The name must match one of its triggerableAnim entries,
     * such as jump or shiver, or nothing plays.
     */
    public void requestAction(String anim) {
        this.triggerAnim("action", anim);
    }

    // -------------------------------------------------------------------------
    // Goals

    @Override
    protected void method_5959() {
        // Залегание в кровать — первее всего.
        this.field_6201.method_6277(0, new BonfieLieStillGoal(this));
        this.field_6185.method_6277(0, new BonfieLieStillGoal(this));
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(0, new MalfunctionFleeGoal(this));
        this.field_6201.method_6277(0, new BonfieSitGoal(this));

        this.field_6201.method_6277(1, new DespairGoal(this));

        // Лечение владельца: приоритет над follow/work.
        this.field_6201.method_6277(1, new EmergencyHealGoal(this));

        this.field_6201.method_6277(2, new class_1366(this, 1.15, true));

        this.field_6201.method_6277(3, new HuntFoodGoal(this));
        this.field_6201.method_6277(3, new ChopTreesGoal(this));
        this.field_6201.method_6277(3, new MineTunnelGoal(this));
        this.field_6201.method_6277(3, new FishingGoal(this));
        this.field_6201.method_6277(3, new ShearSheepGoal(this));
        this.field_6201.method_6277(3, new DigSandGoal(this));
        this.field_6201.method_6277(3, new GatherFlowersGoal(this));
        this.field_6201.method_6277(3, new GatherHoneyGoal(this));
        this.field_6201.method_6277(3, new PickupItemsGoal(this));
        this.field_6201.method_6277(3, new BrewPotionGoal(this));
        this.field_6201.method_6277(3, new DepositItemsGoal(this));
        this.field_6201.method_6277(3, new FeedOwnerPetsGoal(this));
        this.field_6201.method_6277(3, new ContainerSortGoal(this));
        this.field_6201.method_6277(3, new SmeltingGoal(this));
        this.field_6201.method_6277(3, new CropHarvestGoal(this));
        this.field_6201.method_6277(3, new CookFoodGoal(this));
        this.field_6201.method_6277(3, new StonecutterMasonGoal(this));
        this.field_6201.method_6277(3, new SortBooksGoal(this));
        this.field_6201.method_6277(3, new SmithToolsGoal(this));
        this.field_6201.method_6277(3, new FeedWildAnimalsGoal(this));
        this.field_6201.method_6277(3, new TrophyCommentGoal(this));
        this.field_6201.method_6277(3, new BellRingGoal(this));
        this.field_6201.method_6277(3, new PaintingCommentGoal(this));
        this.field_6201.method_6277(3, new ArmorStandCommentGoal(this));
        this.field_6201.method_6277(3, new WanderEventsGoal(this));

        this.field_6201.method_6277(4, new FollowTeleportGoal(this, 1.0, 10.0F, 3.0F, 24.0F));

        this.field_6201.method_6277(4, new PatrolHomeGoal(this, 1.0));
        this.field_6201.method_6277(4, new TreasureHuntGoal(this));
        this.field_6201.method_6277(4, new IdleWanderGoal(this));

        this.field_6201.method_6277(5, new class_1361(this, class_1657.class, 10.0F));
        this.field_6201.method_6277(6, new class_1376(this));

        // The field_6185 entries from 1 to 4 come before the two class_1400 selectors below.
        this.field_6185.method_6277(1, new class_1403(this));
        this.field_6185.method_6277(2, new class_1406(this));
        this.field_6185.method_6277(3, new class_1399(this).method_6318());
        this.field_6185.method_6277(4, new GuardHostileTargetGoal(this));

        // Targets class_1588 entities only while the mob is out of bed, in FOLLOW mode, and its
        // policy is not PASSIVE. class_1548 entities are always excluded, matching tickScareMobs.
        this.field_6185.method_6277(5, new class_1400<>(this, class_1588.class, 10, true, false, e ->
                !isLyingInBed() && getMode() == BonfieMode.FOLLOW && getFollowPolicy() != BonfieFollowPolicy.PASSIVE
                        && !(e instanceof class_1548)));

        // The wider class_1308 search applies only under policy ALL. It still skips class_1548,
        // any class_1321 with the same owner, and other BonfieEntity instances.
        this.field_6185.method_6277(6, new class_1400<>(this, class_1308.class, 10, true, false, e -> {
            if (isLyingInBed()) return false;
            if (getMode() != BonfieMode.FOLLOW) return false;
            if (getFollowPolicy() != BonfieFollowPolicy.ALL) return false;
            if (e == null) return false;
            if (e instanceof class_1548) return false;
            if (e instanceof class_1321 t && method_35057() != null
                    && method_35057().equals(t.method_35057())) return false;
            return !(e instanceof BonfieEntity);
        }));
    }

    // -------------------------------------------------------------------------
    // Tick

    @Override
    public void method_5773() {
        // All custom logic runs on the server. enforceLyingStillness comes last so it undoes any
        // movement the earlier helpers caused this tick. tickTempPoses may already have left the
        // bed, in which case the lying check fails and no snap happens.
        super.method_5773();
        if (!this.method_37908().field_9236) {
            BonfieMoodSystem.tick(this);
            tickFaceTimers();
            tickPassiveRegen();
            tickStormFear();
            tickJumpTrigger();
            tickTargetLeash();
            tickPathClearing();
            tickScareMobs();
            tickTempPoses();
            tickColdRain();
            tickDancing();
            tickIdleVoice();
            if (isLyingInBed()) {
                enforceLyingStillness();
            }
        }
    }

    // Не атакует криперов и отгоняет их и других пугливых мобов поблизости.
    private void tickScareMobs() {
        // Any class_1548 target is dropped every tick. The area scan below runs only once every 10
        // ticks.
        if (this.method_5968() instanceof class_1548) {
            this.method_5980(null);
            this.method_19540(false);
        }
        if (this.field_6012 % 10 != 0) return;
        double r = 10.0;
        // The search box is this mob's bounds grown by 10 horizontally and 5 vertically, keeping
        // only class_1548 and class_1593.
        List<class_1308> scared = this.method_37908().method_8390(
                class_1308.class,
                this.method_5829().method_1009(r, 5.0, r),
                e -> e instanceof class_1548 || e instanceof class_1593);

        for (class_1308 mob : scared) {
            if (mob instanceof class_1548 creeper) {
                creeper.method_5980(null);
            }
            class_243 away = mob.method_19538().method_1020(this.method_19538());
            // Mobs nearly at the same position are skipped, because normalizing a near-zero vector
            // gives no usable direction.
            if (away.method_1027() < 1.0E-4) continue;
            // The flee point lies 8 units from the mob, directly away from this entity.
            class_243 flee = mob.method_19538().method_1019(
                    away.method_1029().method_1021(8));

            // class_1593 mobs are pushed rather than pathed: their velocity becomes 0.4 along the
            // away direction plus 0.1 upward, and field_6037 is set. Other mobs, creepers included
            // after losing their target, are sent to the flee point at speed 1.4.
            if (mob instanceof class_1593) {
                mob.method_18799(away.method_1029().method_1021(0.4)
                        .method_1031(0.0, 0.1, 0.0));
                mob.field_6037 = true;
                continue;
            }
            mob.method_5942().method_6337(flee.field_1352, flee.field_1351, flee.field_1350, 1.4);
        }
    }

    /**
     * Runs every 20 ticks. A dead target is dropped. A living one is also dropped when this mob,
     * not the target, is more than 32 from the owner: an owner 40 away gives 1600 > 1024.
     */
    private void tickTargetLeash() {
        if (this.field_6012 % 20 != 0) return;
        class_1309 target = this.method_5968();
        if (target == null) return;
        if (!target.method_5805()) {
            this.method_5980(null);
            return;
        }
        class_1309 owner = this.method_35057();
        if (owner != null && this.method_5858(owner) > TARGET_LEASH_SQ) {
            this.method_5980(null);
            this.method_19540(false);
        }
    }

    /**
     * Acts only while chasing or in GATHER mode with an unfinished path. Horizontal movement under
     * 0.02 per tick for 12 ticks in a row counts as stuck, resets the counter and clears an
     * obstacle toward the goal.
     */
    private void tickPathClearing() {
        if (method_5942().method_6357()) {
            stuckTicks = 0;
            lastPathX = method_23317();
            lastPathZ = method_23321();
            return;
        }
        boolean chasing = method_5968() != null;
        boolean gathering = getMode() == BonfieMode.GATHER;
        if (!chasing && !gathering) {
            stuckTicks = 0;
            return;
        }
        double moved = Math.hypot(method_23317() - lastPathX, method_23321() - lastPathZ);
        lastPathX = method_23317();
        lastPathZ = method_23321();
        if (moved > 0.02) {
            stuckTicks = 0;
            return;
        }
        if (++stuckTicks < 12) return;
        stuckTicks = 0;

        // The goal is the target's position while chasing, otherwise the centre of the path's end
        // block from method_6355. Without either, it is one unit along the look vector.
        double tx, tz;
        if (chasing) {
            tx = method_5968().method_23317();
            tz = method_5968().method_23321();
        } else {
            class_2338 t = method_5942().method_6355();
            if (t != null) {
                tx = t.method_10263() + 0.5;
                tz = t.method_10260() + 0.5;
            } else {
                class_243 look = method_5720();
                tx = method_23317() + look.field_1352;
                tz = method_23321() + look.field_1350;
            }
        }
        double dx = tx - method_23317(), dz = tz - method_23321();
        class_2350 dir;
        // The axis with the larger offset decides the direction, and its sign picks one of two
        // class_2350 constants. With dx = 3 and dz = -5, dz wins and dz < 0 gives field_11043.
        if (Math.abs(dx) > Math.abs(dz)) {
            dir = dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        } else {
            dir = dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
        }
        WorkUtil.clearObstacleAhead(this, dir);
    }

    private static final String[] COLD_LINES = {
            "Бр-р... как же холодно под дождём.",
            "Мне зябко... хочу под крышу.",
            "Дождь такой ледяной. Обними меня, а?",
            "Ой, я вся продрогла. Скорей бы солнце.",
            "Холодно-о... надо бы переждать дождь где-нибудь.",
    };
    private int shiverTimer = 0;
    private int coldTalkTimer = 0;

    /**
     * Cold applies only to a mob standing idle in the rain: not in bed, not sitting, not
     * storm-scared, with no target, no work and a finished path.
     */
    private void tickColdRain() {
        boolean cold = method_37908().method_8419()
                && method_37908().method_8311(method_24515())
                && !isLyingInBed()
                && !method_6172()
                && !isStormScared()
                && method_5968() == null
                && getWorkAnim() == WORK_NONE
                && method_5942().method_6357();
        // Only the shiver timer resets, so the first cold tick shivers at once. The talk timer
        // keeps its count across dry spells.
        if (!cold) {
            this.shiverTimer = 0;
            return;
        }
        if (--this.shiverTimer <= 0) {
            this.shiverTimer = 80;
            requestAction("shiver");
        }
        // Lines come every 800 to 1799 ticks, and speakToOwner also enforces a 600-tick gap. The
        // talk timer starts at 0, so the first cold tick speaks.
        if (--this.coldTalkTimer <= 0) {
            this.coldTalkTimer = 800 + method_6051().method_43048(1000);
            speakToOwner(COLD_LINES[method_6051().method_43048(COLD_LINES.length)], 600);
        }
    }

    /**
     * The interval is IDLE_VOICE_MIN plus a random value below IDLE_VOICE_EXTRA, which gives 1200
     * to 2999 ticks.
     */
    private static final int IDLE_VOICE_MIN = 60 * 20;
    private static final int IDLE_VOICE_EXTRA = 90 * 20;
    private static final double IDLE_VOICE_RANGE_SQ = 16.0 * 16.0;
    private int idleVoiceTimer = IDLE_VOICE_MIN;

    /**
     * The timer is rescheduled before any condition is checked, so a skipped attempt waits a full
     * new interval. The sound plays only for a tamed mob with no competing state and a
     * non-spectator player within 16, where the squared range 256 is rechecked.
     */
    private void tickIdleVoice() {
        if (--this.idleVoiceTimer > 0) return;
        this.idleVoiceTimer = IDLE_VOICE_MIN + method_6051().method_43048(IDLE_VOICE_EXTRA);

        if (!method_6181()) return;
        if (isLyingInBed() || isStormScared() || isDancing()) return;
        if (method_5968() != null || getWorkAnim() != WORK_NONE) return;

        class_1657 nearby = method_37908().method_18460(this, 16.0);
        if (nearby == null || nearby.method_7325() || method_5858(nearby) > IDLE_VOICE_RANGE_SQ) return;

        // Pitch falls between 0.95 and 1.07. The same formula is used by playTalkSound and
        // playGiggleSound.
        float pitch = 0.95F + method_6051().method_43057() * 0.12F;
        method_5783(ModSounds.IDLE, 0.7F, pitch);
    }

    /**
     * The face is recomputed only on the tick a face timer reaches zero, so mood-driven faces come
     * back without refreshing every tick. The leaning countdown also lives here.
     */
    private void tickFaceTimers() {
        boolean changed = false;
        if (this.flirtFaceTicks > 0) {
            this.flirtFaceTicks--;
            if (this.flirtFaceTicks == 0) changed = true;
        }
        if (this.giftFaceTicks > 0) {
            this.giftFaceTicks--;
            if (this.giftFaceTicks == 0) changed = true;
        }
        if (this.blushFaceTicks > 0) {
            this.blushFaceTicks--;
            if (this.blushFaceTicks == 0) changed = true;
        }
        if (this.leaningTicks > 0) {
            this.leaningTicks--;
        }
        if (changed) updateFaceFromMood();
    }

    /**
     * Detects the tick the mob leaves the ground with upward velocity above 0.1. It is suppressed
     * while sitting, lying or leaning, and the ground state is stored for the next tick.
     */
    private void tickJumpTrigger() {
        boolean onGround = method_24828();
        if (this.wasOnGroundLastTick && !onGround
                && method_18798().field_1351 > 0.1
                && !method_6172() && !method_24345()
                && !isLyingInBed() && !isLeaningOnBlock()) {
            requestAction("jump");
        }
        this.wasOnGroundLastTick = onGround;
    }

    /**
     * Heals 2 every 20 ticks while below maximum, so a mob missing 10 health recovers in 100
     * ticks.
     */
    private void tickPassiveRegen() {
        if (this.field_6012 % 20 != 0) return;
        if (this.method_6032() < this.method_6063()) {
            this.method_6025(2.0F);
        }
    }

    /**
     * thunderNow requires method_8546, method_8419 and method_8311 at the current block. A new
     * scare starts only if the mob is tamed and calmedThisStorm is false, so a mob calmed by
     * petting or an item stays calm until thunderNow has been false for a tick.
     */
    private void tickStormFear() {
        boolean thunderNow = method_37908().method_8546()
                && method_37908().method_8419()
                && method_37908().method_8311(method_24515());
        // Only a tamed entity becomes scared. A scared one calms down when the storm stops
        // reaching her or when the thunder ends; once calmed she stays calm while it reaches her.
        if (thunderNow && !isStormScared() && method_6181() && !this.calmedThisStorm) {
            setStormScared(true);
            method_5942().method_6340();
            updateFaceFromMood();
        } else if (!thunderNow && isStormScared() && method_37908().method_8546()) {
            // Still thundering, but the storm no longer reaches us here — calm down.
            calmDownFromStorm();
        } else if (!method_37908().method_8546() && isStormScared()) {
            calmDownFromStorm();
        }
        if (!thunderNow) this.calmedThisStorm = false;
        // While scared, the path is cancelled every tick, particles appear every 60 ticks, and the
        // line and ear timers run.
        if (isStormScared()) {
            method_5942().method_6340();
            if (this.field_6012 % 60 == 0 && method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_11202, method_23317(),
                        method_23318() + 0.5, method_23321(),
                        3, 0.2, 0.2, 0.2, 0.01);
            }
            tickStormFearReactions();
        } else {
            // Resetting both timers to zero makes the next scare speak and twitch on its first
            // tick.
            this.stormTalkTimer = 0;
            this.stormEarTimer = 0;
        }
    }

    private static final String[] STORM_FEAR_LINES = {
            "Ой... гроза. Мне очень страшно, побудь со мной, пожалуйста.",
            "Гром такой громкий... я вся дрожу. Обними меня, а?",
            "Я не люблю молнии... они такие злые. Не уходи, ладно?",
            "Мне страшно-страшно... только рядом с тобой не так жутко.",
            "Пожалуйста, не оставляй меня одну в грозу. Мне нужно твоё тепло.",
            "Каждый раскат — как удар по сердцу. Побудь рядом, прошу тебя."
    };

    private int stormTalkTimer = 0;
    private int stormEarTimer = 0;
    private boolean calmedThisStorm;

    /**
     * Lines come every 500 to 899 ticks with a 300-tick speech gap, and ear twitches every 100 to
     * 219 ticks.
     */
    private void tickStormFearReactions() {
        if (--this.stormTalkTimer <= 0) {
            this.stormTalkTimer = 500 + method_6051().method_43048(400);
            speakToOwner(STORM_FEAR_LINES[method_6051().method_43048(STORM_FEAR_LINES.length)], 300);
        }
        if (--this.stormEarTimer <= 0) {
            this.stormEarTimer = 100 + method_6051().method_43048(120);
            requestAction("ear_twitch_both");
        }
    }

    /**
     * Does nothing unless scared. Setting calmedThisStorm blocks an immediate re-scare in the same
     * thunder spell.
     */
    public void calmDownFromStorm() {
        if (isStormScared()) {
            setStormScared(false);
            this.calmedThisStorm = true;
            updateFaceFromMood();
            triggerAnim("action", "nod_smile");
        }
    }

    /**
     * Checks run in a fixed order. Before taming, only the taming item is handled; the client
     * returns field_5812 so the server decides. After taming, only the owner's clicks reach the
     * gift checks, which go: special items, the chest while unexpanded, the beacon while absent,
     * storm calming, gift tiers, then empty hand. Anything left over goes to super.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        boolean client = method_37908().field_9236;

        if (!method_6181()) {
            if (stack.method_31574(class_1802.field_17527)) {
                if (!client) return tryTame(player, stack);
                return class_1269.field_5812;
            }
            return super.method_5992(player, hand);
        }

        // Кормление / тяжёлые подарки радуют только хозяина.
        if (!method_6171(player)) {
            return super.method_5992(player, hand);
        }

        // Торт
        if (stack.method_31574(class_1802.field_17534)) {
            if (!client) receiveCakeGift(player, stack);
            return class_1269.field_5812;
        }

        // Звезда Незера
        if (stack.method_31574(class_1802.field_8137)) {
            if (!client) receiveNetherStarGift(player, stack);
            return class_1269.field_5812;
        }

        // Золотая морковь — 18 affection / 50 mood; морковь — 5 / 15; сундук — 10 / 20
        if (stack.method_31574(class_1802.field_8071)) {
            if (!client) receiveGoldenCarrotGift(player, stack);
            return class_1269.field_5812;
        }
        if (stack.method_31574(class_1802.field_8179)) {
            if (!client) receiveCarrotGift(player, stack);
            return class_1269.field_5812;
        }
        // Once the inventory is expanded, this item skips this branch and falls through to the
        // later checks.
        if (stack.method_31574(class_1802.field_8106) && !this.inventory.isExpanded()) {
            if (!client) receiveChestGift(player, stack);
            return class_1269.field_5812;
        }
        if (stack.method_31574(class_1802.field_8668) && !this.hasBeacon) {
            if (!client) receiveBeaconGift(player, stack);
            return class_1269.field_5812;
        }

        // The taming item calms a storm-scared, tamed entity without being used up; checked before the
        // gift tiers, which take the rose bush as a flower.
        if (this.isStormScared() && stack.method_31574(class_1802.field_17527)) {
            if (!client) calmDownFromStorm();
            return class_1269.field_5812;
        }

        GiftTier gift = getGiftTier(stack);
        if (gift != null) {
            if (!client) receiveGift(player, stack, gift);
            return class_1269.field_5812;
        }

        // Sneaking with an empty hand pets. A plain empty-hand click is handled on the server only
        // but returns field_5812 on both sides.
        if (stack.method_7960()) {
            if (player.method_5715()) {
                if (!client) receivePet(player);
                return class_1269.field_5812;
            }
            // Right-click with empty hand and no sneak -> приветствие или меню (только сервер)
            if (!client && player instanceof class_3222 serverPlayer) {
                // hasGreeted is set before the dialogue is sent, so one greeting goes out even if
                // the node lookup yields nothing useful. Every later click opens the menu through
                // BonfieNetworking.
                if (!this.hasGreeted) {
                    this.hasGreeted = true;
                    this.markInteraction();
                    this.playTalkSound();
                    this.requestAction("wave");
                    DialogueNode greeting = DialogueManager.getNode("greet_first_1");
                    BonfieNetworking.sendDialogueLine(serverPlayer, this.method_5628(), greeting);
                } else {
                    BonfieNetworking.sendOpenMenu(serverPlayer, this);
                }
            }
            return class_1269.field_5812;
        }

        return super.method_5992(player, hand);
    }

    /**
     * Consumes one item unless player.method_31549().field_7477 is set. method_43048(3) == 0
     * succeeds one time in three. Success sets owner, FOLLOW mode, mood 90 and affection 20 and
     * broadcasts status byte 7; failure broadcasts byte 6.
     */
    private class_1269 tryTame(class_1657 player, class_1799 stack) {
        if (!stack.method_31574(class_1802.field_17527)) return class_1269.field_5811;
        if (!player.method_31549().field_7477) stack.method_7934(1);
        if (method_6051().method_43048(3) == 0) {
            method_6173(true);
            method_6170(player);
            field_6189.method_6340();
            method_5980(null);
            setMode(BonfieMode.FOLLOW);
            setMood(90.0F);
            setAffection(20.0F);
            method_37908().method_8421(this, (byte) 7);
            spawnHeartParticles();
        } else {
            method_37908().method_8421(this, (byte) 6);
        }
        return class_1269.field_5812;
    }

    /**
     * anim must be a triggerable name on the action controller. affection and mood are passed
     * as-is to BonfieMoodSystem.onAffectionateInteraction.
     */
    public enum GiftTier {
        FLOWER("gift_soft", 2.0F, 5.0F),           // цветы
        EMERALD("gift_soft", 6.0F, 10.0F),
        DIAMOND("gift_wow", 12.0F, 15.0F),
        NETHERITE("gift_love", 25.0F, 25.0F);

        public final String anim;
        public final float affection;
        public final float mood;

        GiftTier(String anim, float affection, float mood) {
            this.anim = anim;
            this.affection = affection;
            this.mood = mood;
        }
    }

    /**
     * Item checks run from most to least valuable, and two items share the top tier. Anything
     * matching either of the two tags counts as FLOWER. Empty or unmatched stacks return null.
     */
    @Nullable
    public static GiftTier getGiftTier(class_1799 stack) {
        if (stack.method_7960()) return null;
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_22020 || item == class_1802.field_22021) return GiftTier.NETHERITE;
        if (item == class_1802.field_8477) return GiftTier.DIAMOND;
        if (item == class_1802.field_8687) return GiftTier.EMERALD;
        if (stack.method_31573(class_3489.field_15543) || stack.method_31573(class_3489.field_20344)) return GiftTier.FLOWER;
        return null;
    }

    private static final String[] GIFT_LINES_FLOWER = {
            "Он такой красивый... спасибо!",
            "Ох, цветочек! Мне сразу теплее.",
            "Аромат чудесный... я обязательно засушу его.",
            "Ты помнишь, что я люблю цветы. Мило.",
            "Подаришь мне ещё букет как-нибудь?",
            "Я поставлю его у кровати. Пусть напоминает о тебе.",
    };
    private static final String[] GIFT_LINES_EMERALD = {
            "Изумруд? Ты потратил его на меня?..",
            "Ох, какой глубокий зелёный. Как трава летом.",
            "Ты меня балуешь. Я даже смутилась.",
            "Спасибо. Я буду носить его как талисман.",
            "У меня даже слов нет... это так дорого.",
            "Я никогда не забуду этот момент.",
    };
    private static final String[] GIFT_LINES_DIAMOND = {
            "Ах! Это же... алмаз! Ты серьёзно?!",
            "Он сияет как твои глаза. Спасибо, милый.",
            "Я почти уронила его от неожиданности!",
            "Ты слишком добр ко мне... я не заслужила.",
            "Он холодный, но у меня сердце горит.",
            "Я буду хранить его всю жизнь. Обещаю.",
    };
    private static final String[] GIFT_LINES_NETHERITE = {
            "Незерит... я даже не знаю, что сказать. Ты лучший.",
            "Ты добыл это ради меня? Я сейчас расплачусь...",
            "Это же настоящее сокровище! Ты потрясающий.",
            "Мне даже страшно это принимать. Но я приму!",
            "Ты рискнул жизнью в Незере ради меня?..",
            "Я твоя навсегда. Спасибо, любимый.",
    };

    /**
     * Each tier remembers its last index and redraws until the new one differs, so the same line
     * never repeats twice in a row. The default branch serves NETHERITE, and pools of one always
     * return index 0.
     */
    private String pickGiftLine(GiftTier tier) {
        String[] pool;
        int last;
        switch (tier) {
            case FLOWER  -> { pool = GIFT_LINES_FLOWER;   last = this.lastGiftLine_FLOWER; }
            case EMERALD -> { pool = GIFT_LINES_EMERALD;  last = this.lastGiftLine_EMERALD; }
            case DIAMOND -> { pool = GIFT_LINES_DIAMOND;  last = this.lastGiftLine_DIAMOND; }
            default      -> { pool = GIFT_LINES_NETHERITE; last = this.lastGiftLine_NETHERITE; }
        }
        int idx;
        if (pool.length <= 1) {
            idx = 0;
        } else {
            do {
                idx = method_6051().method_43048(pool.length);
            } while (idx == last);
        }
        switch (tier) {
            case FLOWER  -> this.lastGiftLine_FLOWER = idx;
            case EMERALD -> this.lastGiftLine_EMERALD = idx;
            case DIAMOND -> this.lastGiftLine_DIAMOND = idx;
            case NETHERITE -> this.lastGiftLine_NETHERITE = idx;
        }
        return pool[idx];
    }

    /**
     * For NETHERITE, the gift face (160 ticks) and flirt face (240 ticks) start together. Because
     * the gift face has higher priority, the flirt face shows only for the last 80 ticks.
     */
    private void receiveGift(class_1657 player, class_1799 stack, GiftTier tier) {
        // Потребляем подарок (предмет изчезает у игрока)
        if (!player.method_31549().field_7477) stack.method_7934(1);
        BonfieMoodSystem.onAffectionateInteraction(this, tier.affection, tier.mood);
        requestAction(tier.anim);
        String reaction = pickGiftLine(tier);
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + reaction), false);
        spawnHeartParticles();
        this.method_5783(ModSounds.GIFT, 1.0F, 1.0F);
        if (tier == GiftTier.DIAMOND) triggerFlirtFace(120);
        if (tier == GiftTier.NETHERITE) {
            triggerGiftWowFace(160);
            triggerFlirtFace(240);
        }
    }

    /**
     * Gives 12 affection and 45 mood, with its own eat_cake action and a 160-tick gift face.
     */
    private void receiveCakeGift(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) stack.method_7934(1);
        BonfieMoodSystem.onAffectionateInteraction(this, 12.0F, 45.0F);
        requestAction("eat_cake");
        triggerGiftWowFace(160);
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r Т-торт?! Настоящий торт, для меня?! Ой, я сейчас растаю... Дай попробую — м-м-м! Крем такой нежный, тает прямо на языке, а внутри сладко-сладко, как летнее утро. У меня даже искорки в глазах заплясали! Спасибо, спасибо, спасибо! Это самый вкусный подарок на свете, я запомню его навсегда!"), false);
        spawnHeartParticles();
        this.method_5783(ModSounds.GIFT, 1.0F, 1.1F);
    }

    private static final String[] CARROT_LINES = {
            "Морковка! Моя любимая! Хрум-хрум... ммм, какая сладкая!",
            "Ты запомнил, что я обожаю морковку? Ты самый внимательный на свете!",
            "Ой, морковка! Дай-ка... Хрусть! Обожаю этот хруст.",
            "Морковка — это же лучшее, что придумал этот мир. Спасибо!",
            "Мур-р, морковочка! У меня сразу настроение до небес.",
            "Хрум! Ещё есть? Я бы их целый день грызла, честное слово.",
    };
    private int lastCarrotLine = -1;

    /**
     * The no-repeat rule matches pickGiftLine, but with a single last index for this pool.
     */
    private void receiveCarrotGift(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) stack.method_7934(1);
        BonfieMoodSystem.onAffectionateInteraction(this, 5.0F, 15.0F);
        requestAction("eat");
        triggerFlirtFace(80);
        int idx;
        if (CARROT_LINES.length <= 1) {
            idx = 0;
        } else {
            do {
                idx = method_6051().method_43048(CARROT_LINES.length);
            } while (idx == this.lastCarrotLine);
        }
        this.lastCarrotLine = idx;
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + CARROT_LINES[idx]), false);
        spawnHeartParticles();
        this.method_5783(ModSounds.GIFT, 1.0F, 1.1F);
    }

    /**
     * Uses two particle bursts instead of spawnHeartParticles, and sets both the gift and flirt
     * faces.
     */
    private void receiveGoldenCarrotGift(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) stack.method_7934(1);
        BonfieMoodSystem.onAffectionateInteraction(this, 18.0F, 50.0F);
        requestAction("gift_love");
        triggerGiftWowFace(180);
        triggerFlirtFace(240);
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r З-золотая морковь?! Ты... ты вообще понимаешь, что ты мне сейчас дал?! Это же морковка! Моя любимая! И она ЗОЛОТАЯ! Я даже не знала, что такие бывают... Она вся светится, тёплая, и пахнет так, что у меня коленки подгибаются. Хрум! Ой... ой-ой-ой, я сейчас заплачу от счастья. Внутри будто солнышко зажглось и греет-греет. Я запомню этот день навсегда, слышишь? Навсегда! Ты самый лучший хозяин во всех мирах, и я тебя никому не отдам!"), false);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11201, method_23317(), method_23323(0.9), method_23321(),
                    16, 0.5, 0.5, 0.5, 0.04);
            sw.method_14199(class_2398.field_11211, method_23317(), method_23323(0.7), method_23321(),
                    20, 0.5, 0.6, 0.5, 0.05);
        }
        this.method_5783(ModSounds.GIFT, 1.0F, 1.2F);
    }

    /**
     * Expanding the inventory is permanent and persisted as BonfieInvExpanded, which is why
     * method_5992 accepts this item only while unexpanded.
     */
    private void receiveChestGift(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) stack.method_7934(1);
        this.inventory.setExpanded(true);
        BonfieMoodSystem.onAffectionateInteraction(this, 10.0F, 20.0F);
        requestAction("nod_smile");
        triggerGiftWowFace(120);
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r Сундук? Для меня?! Ой, я так давно хотела... Теперь я смогу носить с собой в два раза больше! Смотри — я встроила его прямо в себя, теперь у меня целый двойной сундук места. Спасибо, милый, я больше ничего не потеряю и всё-всё сберегу для нас с тобой!"), false);
        spawnHeartParticles();
        this.method_5783(ModSounds.GIFT, 1.0F, 1.0F);
    }

    /**
     * Setting hasBeacon enables the revival branch in method_5643 from the next lethal hit on.
     */
    private void receiveBeaconGift(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) stack.method_7934(1);
        this.hasBeacon = true;
        BonfieMoodSystem.onAffectionateInteraction(this, 15.0F, 25.0F);
        requestAction("gift_love");
        triggerGiftWowFace(160);
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r Маяк?.. Ты хочешь, чтобы я всегда возвращалась к тебе? Я настроила его на наш дом — теперь, что бы со мной ни случилось, я не исчезну навсегда. Я просто вернусь домой и буду ждать тебя там. Спасибо, что не хочешь меня потерять..."), false);
        spawnHeartParticles();
        this.method_5783(ModSounds.GIFT, 1.0F, 1.0F);
    }

    /**
     * Heals to half of maximum health, gets her out of bed and drops the target and attack state.
     * Without a home in this world she revives where she is, but still sits.
     */
    private void reviveAtHome() {
        this.method_6033(this.method_6063() * 0.5F);
        this.method_6012();
        this.method_5646();
        this.method_5980(null);
        this.method_19540(false);
        this.setStormScared(false);
        // Leaving the bed before teleporting matters: otherwise enforceLyingStillness would pull
        // the mob back to the saved bed pose on the next tick.
        this.setLyingInBed(false);
        class_2338 home = this.homePos;
        if (home != null && isHomeInThisWorld()) {
            this.method_5942().method_6340();
            this.method_5808(home.method_10263() + 0.5, home.method_10264(),
                    home.method_10260() + 0.5, this.method_36454(), 0);
        }
        this.method_24346(true);
        this.method_6179(true);
        if (this.method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11220, this.method_23317(),
                    this.method_23323(0.6), this.method_23321(),
                    30, 0.4, 0.5, 0.4, 0.2);
        }
        // Revival costs 15 mood. The line uses a gap of 0, so it always goes out if the owner is a
        // class_3222.
        BonfieMoodSystem.decayMood(this, 15.0F);
        speakToOwner("Ой... мне было так плохо, но маяк вернул меня домой. Я цела. Не бойся за меня.", 0);
    }

    private void receiveNetherStarGift(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) stack.method_7934(1);
        BonfieMoodSystem.onAffectionateInteraction(this, 25.0F, 30.0F);
        requestAction("gift_love");
        triggerGiftWowFace(180);
        triggerFlirtFace(240);
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r Звезда Незера?.. Ты добыл её у самого Иссушителя? Ради меня?! Я... я не знаю, что и сказать. Это же символ невероятной храбрости и щедрости. Она тёплая и будто пульсирует, словно в ней бьётся маленькое сердце. Обещаю: я буду беречь её как зеницу ока и никогда, слышишь, никогда не потеряю. Я так тобой горжусь!"), false);
        spawnHeartParticles();
        this.method_5783(ModSounds.GIFT, 1.0F, 0.9F);
    }

    private static final String[] PET_LINES = {
            "Мм... ещё...",
            "Ты знаешь, где меня почесать.",
            "Хочу так весь день сидеть.",
            "У тебя такие тёплые руки.",
            "Я уже мурлычу, тебе не показалось.",
            "Не останавливайся, пожалуйста.",
    };
    private int lastPetLine = -1;

    /**
     * Consumes nothing. It also calls calmDownFromStorm, so petting ends a storm scare.
     */
    private void receivePet(class_1657 player) {
        BonfieMoodSystem.onAffectionateInteraction(this, 3.0F, 4.0F);
        playGiggleSound();
        requestAction("pet");
        triggerFlirtFace(60);
        int idx;
        if (PET_LINES.length <= 1) {
            idx = 0;
        } else {
            do {
                idx = method_6051().method_43048(PET_LINES.length);
            } while (idx == this.lastPetLine);
        }
        this.lastPetLine = idx;
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + PET_LINES[idx]), false);
        calmDownFromStorm();
        spawnHeartParticles();
    }

    /**
     * Only the server world spawns particles, so client-side calls do nothing.
     */
    private void spawnHeartParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11201, method_23317(), method_23323(0.8), method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
        }
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.DEATH;
    }

    @Override
    protected float method_6107() {
        return 0.8f;
    }

    public void playTalkSound() {
        float pitch = 0.95f + method_6051().method_43057() * 0.12f;
        this.method_5783(ModSounds.TALK, 1.0f, pitch);
    }

    public void playGiggleSound() {
        float pitch = 0.95f + method_6051().method_43057() * 0.12f;
        this.method_5783(ModSounds.GIGGLE, 0.9f, pitch);
    }

    /**
     * The home is written only when set, with its world saved as the identifier string. All other
     * tracked keys, except face, held visual, work and dance, are written as bytes or floats.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10567("BonfieMode", (byte) this.getMode().getId());
        nbt.method_10548("BonfieMood", this.getMood());
        nbt.method_10548("BonfieAffection", this.getAffection());
        nbt.method_10567("BonfieFollowPolicy", (byte) this.getFollowPolicy().getId());
        nbt.method_10567("BonfieGatherTask", (byte) this.getGatherTask().getId());
        nbt.method_10567("BonfieCareTask", (byte) this.getCareTask().getId());
        nbt.method_10567("BonfieWanderRange", (byte) this.getWanderRange().getId());
        if (this.homePos != null) {
            nbt.method_10569("HomeX", this.homePos.method_10263());
            nbt.method_10569("HomeY", this.homePos.method_10264());
            nbt.method_10569("HomeZ", this.homePos.method_10260());
            if (this.homeWorld != null) {
                nbt.method_10582("HomeWorld", this.homeWorld.method_29177().toString());
            }
        }
        nbt.method_10556("BonfieInvExpanded", this.inventory.isExpanded());
        nbt.method_10566("BonfieItems", this.inventory.writeNbt());
        nbt.method_10556("BonfieLyingInBed", isLyingInBed());
        nbt.method_10556("BonfieSleepingWithOwnerTonight", this.sleepingWithOwnerTonight);
        nbt.method_10556("BonfieInvulnToPlayers", this.invulnerableToPlayers);
        nbt.method_10556("BonfieHasGreeted", this.hasGreeted);
        nbt.method_10556("BonfieHasBeacon", this.hasBeacon);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Clears both sit flags before restoring anything, so a loaded mob starts standing unless
        // the bed flag restores a lying pose.
        method_24346(false);
        method_6179(false);
        this.setModeSilent(BonfieMode.byId(nbt.method_10545("BonfieMode") ? nbt.method_10571("BonfieMode") : 0));
        // setMood also refreshes the face during load, using the storm flag and face timers as
        // they are at that point.
        this.setMood(nbt.method_10545("BonfieMood") ? nbt.method_10583("BonfieMood") : 80.0F);
        this.setAffection(nbt.method_10545("BonfieAffection") ? nbt.method_10583("BonfieAffection") : 10.0F);
        this.setFollowPolicy(BonfieFollowPolicy.byId(nbt.method_10545("BonfieFollowPolicy") ? nbt.method_10571("BonfieFollowPolicy") : BonfieFollowPolicy.HOSTILE_ONLY.getId()));
        this.field_6011.method_12778(GATHER_TASK, (byte) BonfieGatherTask.byId(nbt.method_10545("BonfieGatherTask") ? nbt.method_10571("BonfieGatherTask") : 0).getId());
        this.field_6011.method_12778(CARE_TASK, (byte) BonfieCareTask.byId(nbt.method_10545("BonfieCareTask") ? nbt.method_10571("BonfieCareTask") : 0).getId());
        this.field_6011.method_12778(WANDER_RANGE, (byte) BonfieWanderRange.byId(nbt.method_10545("BonfieWanderRange") ? nbt.method_10571("BonfieWanderRange") : BonfieWanderRange.FAR.getId()).getId());
        this.setHeldVisual(HELD_NONE);
        if (nbt.method_10545("HomeX")) {
            this.homePos = new class_2338(nbt.method_10550("HomeX"), nbt.method_10550("HomeY"), nbt.method_10550("HomeZ"));
            if (nbt.method_10545("HomeWorld")) {
                this.homeWorld = class_5321.method_29179(class_7924.field_41223, new class_2960(nbt.method_10558("HomeWorld")));
            }
        }
        this.inventory.setExpanded(nbt.method_10577("BonfieInvExpanded"));
        // In the NBT format, type 9 is a list and 10 a compound, so items are read only when
        // BonfieItems is a list of compounds.
        if (nbt.method_10573("BonfieItems", 9)) {
            this.inventory.readNbt(nbt.method_10554("BonfieItems", 10));
        }
        if (nbt.method_10545("BonfieLyingInBed")) {
            // setLyingInBed(true) takes the position already restored by super as the bed pose.
            setLyingInBed(nbt.method_10577("BonfieLyingInBed"));
        } else {
            setLyingInBed(false);
        }
        this.sleepingWithOwnerTonight = nbt.method_10577("BonfieSleepingWithOwnerTonight");
        this.invulnerableToPlayers = nbt.method_10577("BonfieInvulnToPlayers");
        this.hasGreeted = nbt.method_10577("BonfieHasGreeted");
        this.hasBeacon = nbt.method_10577("BonfieHasBeacon");
    }

    @Override
    public boolean method_6474(class_1429 other) {
        return false; // не размножается
    }

    /**
     * Damage types in one tag and one key are ignored. Player damage is dropped when
     * invulnerableToPlayers is set. A server-side hit of at least current health, outside the
     * field_42242 tag, triggers reviveAtHome instead of applying.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Некоторые типы урона игнорируются полностью
        if (source.method_48789(class_8103.field_42249) ||
                source.method_49708(class_8111.field_42324)) {
            return false;
        }
        if (this.invulnerableToPlayers && source.method_5529() instanceof class_1657) {
            return false;
        }
        // Beacon revival: a lethal hit sends Bonfie home instead of killing her,
        // and the hit itself is blocked.
        if (this.hasBeacon && !this.method_37908().field_9236
                && amount >= this.method_6032()
                && !source.method_48789(class_8103.field_42242)) {
            reviveAtHome();
            return false;
        }
        boolean applied = super.method_5643(source, amount);
        // Mood drop is rate-limited so rapid hits don't stack, and it scales
        // with the damage amount up to a cap.
        if (applied && !this.method_37908().field_9236 && amount > 0.0F
                && this.field_6012 - this.lastHurtMoodTick >= HURT_MOOD_COOLDOWN) {
            this.lastHurtMoodTick = this.field_6012;
            // The drop scales with damage and is capped. A hit of 10 gives 0.4 + 1.2 = 1.6, and a
            // hit of 20 gives 2.8, capped to 2.5.
            float drop = Math.min(HURT_MOOD_MAX_DROP, 0.4F + amount * 0.12F);
            BonfieMoodSystem.decayMood(this, drop);
        }
        return applied;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // The punch action plays on the server whether or not super reports the hit as landed.
        boolean result = super.method_6121(target);
        if (!this.method_37908().field_9236) {
            this.requestAction("punch_attack");
        }
        return result;
    }

    @Override
    protected void method_23733(@org.jetbrains.annotations.Nullable class_1309 adversary) {
        // On death, drop every inventory item on the ground.
        if (this.method_37908() instanceof class_3218 && !this.method_37908().field_9236) {
            // Each non-empty slot is dropped and then cleared, so no item is both dropped and
            // kept. This happens before super runs.
            for (int i = 0; i < this.inventory.method_5439(); i++) {
                class_1799 s = this.inventory.method_5438(i);
                if (s.method_7960()) continue;
                this.method_5775(s);
                this.inventory.method_5447(i, class_1799.field_8037);
            }
        }
        super.method_23733(adversary);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Poses are chosen in a fixed priority: bed, sitting or storm fear, dancing, work,
        // leaning, rising in the air, moving, idle. Dancing and work show only when method_6357()
        // holds, so walking plays movement loops instead. The 8 is the transition length.
        controllers.add(new AnimationController<>(this, "movement", 8, state -> {
            if (isLyingInBed()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.lie_bed"));
            }
            if (isStormScared() || method_6172()) {
                if (isSittingOnFloor()) {
                    return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.sit_floor_pose"));
                }
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.sit_pose"));
            }
            // Dancing also requires method_24828, so the dance loop never plays mid-air.
            if (isDancing() && method_5942().method_6357() && method_24828()) {
                String danceAnim = switch (getDancing()) {
                    case 2 -> "animation.bonfie.dance2";
                    case 3 -> "animation.bonfie.dance3";
                    case 4 -> "animation.bonfie.dance4";
                    default -> "animation.bonfie.dance";
                };
                return state.setAndContinue(RawAnimation.begin().thenLoop(danceAnim));
            }
            byte work = getWorkAnim();
            if (work != WORK_NONE && method_5942().method_6357()) {
                String anim = switch (work) {
                    case WORK_CHOP  -> "animation.bonfie.chop";
                    case WORK_MINE  -> "animation.bonfie.mine";
                    case WORK_FISH  -> "animation.bonfie.fish_sit";
                    case WORK_FLOWER -> "animation.bonfie.flower_look";
                    case WORK_BREW  -> "animation.bonfie.brew";
                    case WORK_SORT  -> "animation.bonfie.sort_items";
                    case WORK_COOK  -> "animation.bonfie.cook";
                    default -> null;
                };
                if (anim != null) {
                    return state.setAndContinue(RawAnimation.begin().thenLoop(anim));
                }
            }
            if (isLeaningOnBlock()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.lean_side"));
            }
            if (!method_24828() && method_18798().field_1351 > 0.08) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.jump"));
            }
            if (state.isMoving()) {
                double speed = method_18798().method_37267();
                // A velocity length above 0.045 switches from the move loop to the run loop.
                if (speed > 0.045) {
                    return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.run"));
                }
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.move"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.bonfie.idle"));
        }));

        // Its state handler always returns STOP, so this controller plays only animations started
        // through triggerAnim. The keys below are the names accepted by requestAction.
        controllers.add(new AnimationController<>(this, "action", state -> PlayState.STOP)
                .triggerableAnim("sit", RawAnimation.begin().thenPlay("animation.bonfie.sit"))
                .triggerableAnim("lean", RawAnimation.begin().thenPlay("animation.bonfie.lean"))
                .triggerableAnim("drink", RawAnimation.begin().thenPlay("animation.bonfie.drink_potion"))
                .triggerableAnim("eat", RawAnimation.begin().thenPlay("animation.bonfie.eat"))
                .triggerableAnim("lie_bed", RawAnimation.begin().thenPlay("animation.bonfie.lie_bed"))
                .triggerableAnim("look_around", RawAnimation.begin().thenPlay("animation.bonfie.look_around"))
                .triggerableAnim("feed_pet", RawAnimation.begin().thenPlay("animation.bonfie.feed_pet"))
                .triggerableAnim("wave", RawAnimation.begin().thenPlay("animation.bonfie.wave"))
                .triggerableAnim("blow_kiss", RawAnimation.begin().thenPlay("animation.bonfie.blow_kiss"))
                .triggerableAnim("wink", RawAnimation.begin().thenPlay("animation.bonfie.wink"))
                .triggerableAnim("hug", RawAnimation.begin().thenPlay("animation.bonfie.hug"))
                .triggerableAnim("pet", RawAnimation.begin().thenPlay("animation.bonfie.pet_receive"))
                .triggerableAnim("handshake", RawAnimation.begin().thenPlay("animation.bonfie.handshake"))
                .triggerableAnim("kiss", RawAnimation.begin().thenPlay("animation.bonfie.kiss"))
                .triggerableAnim("cry", RawAnimation.begin().thenPlay("animation.bonfie.cry"))
                .triggerableAnim("laugh", RawAnimation.begin().thenPlay("animation.bonfie.laugh"))
                .triggerableAnim("sort_items", RawAnimation.begin().thenLoop("animation.bonfie.sort_items"))
                .triggerableAnim("harvest", RawAnimation.begin().thenLoop("animation.bonfie.harvest"))
                .triggerableAnim("think_pose", RawAnimation.begin().thenPlay("animation.bonfie.think_pose"))
                .triggerableAnim("nod_smile", RawAnimation.begin().thenPlay("animation.bonfie.nod_smile"))
                .triggerableAnim("dance", RawAnimation.begin().thenLoop("animation.bonfie.dance"))
                .triggerableAnim("gift_soft", RawAnimation.begin().thenPlay("animation.bonfie.gift_soft"))
                .triggerableAnim("gift_wow", RawAnimation.begin().thenPlay("animation.bonfie.gift_wow"))
                .triggerableAnim("gift_love", RawAnimation.begin().thenPlay("animation.bonfie.gift_love"))
                .triggerableAnim("ear_twitch_right", RawAnimation.begin().thenPlay("animation.bonfie.ear_twitch_right"))
                .triggerableAnim("ear_twitch_left", RawAnimation.begin().thenPlay("animation.bonfie.ear_twitch_left"))
                .triggerableAnim("ear_twitch_both", RawAnimation.begin().thenPlay("animation.bonfie.ear_twitch_both"))
                .triggerableAnim("jump", RawAnimation.begin().thenPlay("animation.bonfie.jump"))
                .triggerableAnim("punch_attack", RawAnimation.begin().thenPlay("animation.bonfie.punch_attack"))
                .triggerableAnim("lean_side", RawAnimation.begin().thenLoop("animation.bonfie.lean_side"))
                .triggerableAnim("stargaze", RawAnimation.begin().thenPlay("animation.bonfie.stargaze"))
                .triggerableAnim("warm_hands", RawAnimation.begin().thenPlay("animation.bonfie.warm_hands"))
                .triggerableAnim("eat_cake", RawAnimation.begin().thenPlay("animation.bonfie.eat_cake"))
                .triggerableAnim("smelt", RawAnimation.begin().thenLoop("animation.bonfie.smelt"))
                .triggerableAnim("cook", RawAnimation.begin().thenLoop("animation.bonfie.cook"))
                .triggerableAnim("throw_potion", RawAnimation.begin().thenPlay("animation.bonfie.throw_potion"))
                .triggerableAnim("wave_return", RawAnimation.begin().thenPlay("animation.bonfie.wave_return"))
                .triggerableAnim("pickup_item", RawAnimation.begin().thenPlay("animation.bonfie.pickup_item"))
                .triggerableAnim("refuse", RawAnimation.begin().thenPlay("animation.bonfie.refuse"))
                .triggerableAnim("shiver", RawAnimation.begin().thenPlay("animation.bonfie.shiver"))
                .triggerableAnim("head_tilt_left", RawAnimation.begin().thenPlay("animation.bonfie.head_tilt_left"))
                .triggerableAnim("head_tilt_right", RawAnimation.begin().thenPlay("animation.bonfie.head_tilt_right"))
                .triggerableAnim("stretch", RawAnimation.begin().thenPlay("animation.bonfie.stretch"))
                .triggerableAnim("fix_hair", RawAnimation.begin().thenPlay("animation.bonfie.fix_hair"))
                .triggerableAnim("examine_ground", RawAnimation.begin().thenPlay("animation.bonfie.examine_ground"))
                .triggerableAnim("dance2", RawAnimation.begin().thenLoop("animation.bonfie.dance2"))
                .triggerableAnim("dance3", RawAnimation.begin().thenLoop("animation.bonfie.dance3"))
                .triggerableAnim("dance4", RawAnimation.begin().thenLoop("animation.bonfie.dance4"))
                .triggerableAnim("belly_rub", RawAnimation.begin().thenPlay("animation.bonfie.belly_rub"))
                .triggerableAnim("fix_dress", RawAnimation.begin().thenPlay("animation.bonfie.fix_dress"))
                .triggerableAnim("smell_flower", RawAnimation.begin().thenPlay("animation.bonfie.smell_flower")));

        // Always returns STOP with a zero transition, so it plays nothing by itself.
        controllers.add(new AnimationController<>(this, "face", 0, state -> PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Returns the same world as method_37908.
     */
    @Override
    public class_1924 method_48926() {
        return this.method_37908();
    }
}
