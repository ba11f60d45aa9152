/*
 * Finds the nearest class_4481 block in a box around the bonfie and walks to it. Every 200
 * in-reach calls it makes a harvest attempt: if the block's field_20420 value is above 0, it adds
 * an item, sets that value to 0 and plays a sound. method_6264 scans only after its 100-call
 * cooldown and speaks once when no hive is found. method_6266 ends the run as soon as the stored
 * position stops holding a class_4481 block. One run serves one hive, and a timeout nulls hive,
 * which ends the run.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4481;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/**
 * In gather mode with the honey task, walks to the nearest hive and
 * periodically takes honey from it, resetting the hive's honey level.
 */
public class GatherHoneyGoal extends class_1352 {
    /**
     * The box spans -24..24 on both horizontal axes and -6..6 vertically, so each scan reads
     * 49*49*13 = 31213 block states.
     */
    private static final int SEARCH_RADIUS = 24;
    private static final int SEARCH_HEIGHT = 6;
    private static final int RESCAN_COOLDOWN = 100;
    /**
     * Compared with method_5649 to the hive centre; 6.0 is about 2.45 squared.
     */
    private static final double REACH_SQ = 6.0D;
    private static final int APPROACH_TIMEOUT = 300;
    /**
     * Reset in method_6269 and after each attempt, so the first attempt comes on the 200th
     * in-reach call after the start.
     */
    private static final int HARVEST_INTERVAL = 200;

    private static final String[] HARVEST_LINES = {
        "Мёд готов! Аккуратненько забираю, чтобы никого не потревожить.",
        "Свежий мёд — ещё тёплый. Пчёлки сегодня постарались!",
        "Ой, какой густой и золотой. Обязательно тебя угощу.",
        "Пчёлки не против, я с ними договорилась. Правда-правда!",
        "Ещё баночка мёда. Скоро будет целый запас на зиму."
    };

    private static final String[] NOTHING_LINES = {
        "Я не вижу рядом ни одного улья. Поставишь где-нибудь поблизости?",
        "Ульев поблизости нет. Отведи меня к пасеке?"
    };

    private final BonfieEntity bonfie;
    private class_2338 hive;
    private int harvestTimer;
    private int approachTicks;
    private int rescanCooldown;
    /**
     * Limits NOTHING_LINES to one message until a scan succeeds. It is cleared on a successful
     * scan, not on start.
     */
    private boolean complained;

    public GatherHoneyGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.isActive()) {
            return false;
        }

        if (this.rescanCooldown > 0) {
            this.rescanCooldown--;
            return false;
        }

        this.hive = this.findHive();
        if (this.hive == null) {
            this.rescanCooldown = RESCAN_COOLDOWN;
            if (!this.complained) {
                this.complained = true;
                this.bonfie.speakToOwner(NOTHING_LINES[this.bonfie.method_6051().method_43048(NOTHING_LINES.length)], 1200);
            }
            return false;
        }

        // Cleared here so that the next scan that finds no hive may speak again.
        this.complained = false;
        return true;
    }

    @Override
    public boolean method_6266() {
        // isHive rereads the block on each call, so a removed or replaced hive ends the run.
        return this.isActive() && this.hive != null && this.isHive(this.hive);
    }

    private boolean isActive() {
        return !this.bonfie.isLyingInBed()
            && !this.bonfie.method_24345()
            && this.bonfie.method_5968() == null
            && this.bonfie.getMode() == BonfieMode.GATHER
            && this.bonfie.getGatherTask() == BonfieGatherTask.HONEY;
    }

    private boolean isHive(class_2338 pos) {
        return this.bonfie.method_37908().method_8320(pos).method_26204() instanceof class_4481;
    }

    private class_2338 findHive() {
        class_2338 self = this.bonfie.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;

        class_2338.class_2339 p = new class_2338.class_2339();
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_HEIGHT; dy <= SEARCH_HEIGHT; dy++) {
                    p.method_10103(self.method_10263() + dx, self.method_10264() + dy, self.method_10260() + dz);
                    if (!this.isHive(p)) {
                        continue;
                    }
                    double d = self.method_10262(p);
                    if (d < bestDist) {
                        bestDist = d;
                        best = p.method_10062();
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void method_6269() {
        this.approachTicks = 0;
        this.harvestTimer = HARVEST_INTERVAL;
    }

    @Override
    public void method_6270() {
        this.bonfie.clearWorkState();
        this.bonfie.method_5942().method_6340();
        // Dropping hive and setting the cooldown means the next scan waits 100 calls, even after a
        // timeout.
        this.hive = null;
        this.rescanCooldown = RESCAN_COOLDOWN;
    }

    @Override
    public void method_6268() {
        if (this.hive == null) {
            return;
        }

        this.bonfie.method_5988().method_20248(this.hive.method_10263() + 0.5D,
            this.hive.method_10264() + 0.5D, this.hive.method_10260() + 0.5D);

        if (this.bonfie.method_5649(this.hive.method_10263() + 0.5D,
            this.hive.method_10264() + 0.5D,
            this.hive.method_10260() + 0.5D) > REACH_SQ) {
            this.bonfie.setWorkAnim(BonfieEntity.WORK_NONE);
            // The 301st out-of-reach call since start or arrival clears hive, and method_6266 then
            // fails.
            if (++this.approachTicks > APPROACH_TIMEOUT) {
                this.hive = null;
                return;
            }
            if (this.bonfie.method_5942().method_6357()) {
                this.bonfie.method_5942().method_6337(this.hive.method_10263() + 0.5D,
                    this.hive.method_10264(), this.hive.method_10260() + 0.5D, 1.0D);
            }
            return;
        }

        // harvestTimer is not reset here or when leaving reach, so in-reach calls build up toward
        // the next attempt across short trips out of reach.
        this.approachTicks = 0;
        this.bonfie.method_5942().method_6340();
        this.bonfie.setWorkAnim(BonfieEntity.WORK_SORT);

        if (--this.harvestTimer > 0) {
            return;
        }
        this.harvestTimer = HARVEST_INTERVAL;

        // The item, the level change and the sound happen only in a class_3218 world;
        // requestAction and the spoken line run regardless.
        if (this.bonfie.method_37908() instanceof class_3218 world) {
            // The item is added, and the level reset, only when field_20420 holds honey.
            class_2680 state = world.method_8320(this.hive);
            if (state.method_11654(class_4481.field_20420) > 0) {
                this.bonfie.addToInventoryOrDrop(new class_1799(class_1802.field_20417));
                // The state is written back with field_20420 at 0, so the next take needs it above
                // 0 again.
                world.method_8652(this.hive, state.method_11657(class_4481.field_20420, 0), 3);
            }

            // Plays on every attempt, even when nothing was taken.
            world.method_8396(null, this.hive, class_3417.field_20611, class_3419.field_15254, 0.8F, 1.0F);
        }
        this.bonfie.requestAction("pickup_item");

        // A line is spoken on every attempt too, with 400 passed to speakToOwner.
        this.bonfie.speakToOwner(HARVEST_LINES[this.bonfie.method_6051().method_43048(HARVEST_LINES.length)], 400);
    }
}
