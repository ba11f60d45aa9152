package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1531;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_238;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Purely cosmetic idle behaviour: Bonfie picks a nearby armor stand that wears
 * armor, walks up to it and comments on the best armor material it has on.
 *
 * <p>Only runs in {@link BonfieMode#WANDER} while she isn't lying in bed,
 * sitting, dancing or fighting.
 */
public class ArmorStandCommentGoal extends class_1352 {

    /**
     * Sideways reach of the search box; vertically the box only grows by 4 blocks up and down.
     */
    private static final double SEARCH_RADIUS = 8.0;
    private static final double REACH_SQ = 9.0; // within 3 blocks counts as "there"
    private static final double LOSE_SQ = 400.0; // 20 blocks — give up on a stand that's drifted away
    /**
     * Counted in steps, including the step spent in reach. Reaching it ends the run even if the
     * stand is still close.
     */
    private static final int APPROACH_TIMEOUT = 300;
    private static final int REPATH_INTERVAL = 10;
    /** Cooldown after a successful comment. */
    private static final int DONE_COOLDOWN = 1000;

    private final BonfieEntity bonfie;
    private class_1531 target;
    private int approachTicks;
    private int repathTimer;
    private int cooldown;

    public ArmorStandCommentGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The cooldown only counts down while this check is polled, so it lasts that many checks
        // rather than a fixed time.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (!isActive()) return false;

        class_238 box = bonfie.method_5829().method_1009(SEARCH_RADIUS, 4, SEARCH_RADIUS);
        // Only living stands with at least one armor piece qualify. A stand with no armor scores 0
        // and is filtered out.
        List<class_1531> stands = bonfie.method_37908().method_8390(class_1531.class, box,
                s -> s.method_5805() && armorTier(s) > 0);
        if (stands.isEmpty()) {
            // No stand in range: skip the next 100 checks before scanning again.
            cooldown = 100;
            return false;
        }
        // The pick is random, not the nearest. The list is non-empty here, so the bound is at
        // least 1.
        target = stands.get(bonfie.method_6051().method_43048(stands.size()));
        return true;
    }

    @Override
    public boolean method_6266() {
        // The null test comes first because the target is cleared after a comment, and the later
        // calls need it.
        return target != null
                && target.method_5805()
                && approachTicks < APPROACH_TIMEOUT
                && bonfie.method_5858(target) < LOSE_SQ
                && isActive();
    }

    private boolean isActive() {
        return !bonfie.isLyingInBed()
                && !bonfie.method_24345()
                && !bonfie.isDancing()
                && bonfie.method_5968() == null
                && bonfie.getMode() == BonfieMode.WANDER;
    }

    /** Best armor material tier worn by a stand: 0 = no armor, 6 = netherite. */
    private int armorTier(class_1531 stand) {
        // Starts at 0, so a stand with only empty slots or non-armor items scores 0.
        int tier = 0;
        for (class_1799 piece : stand.method_5661()) {
            if (piece.method_7960()) continue;
            if (piece.method_7909() instanceof class_1738 armor) {
                int t = materialTier(armor);
                if (t > tier) tier = t;
            }
        }
        return tier;
    }

    /**
     * Returns 1 to 6, matching the cases in lineFor. Anything that isn't 2 to 6 gets its default
     * line.
     */
    private int materialTier(class_1738 armor) {
        class_1741 mat = armor.method_7686();
        if (mat == class_1740.field_21977) return 6;
        if (mat == class_1740.field_7889) return 5;
        if (mat == class_1740.field_7892) return 4;
        if (mat == class_1740.field_7887) return 3;
        if (mat == class_1740.field_7895) return 2;
        if (mat == class_1740.field_7897 || mat == class_1740.field_7890) return 1;
        // Any other material counts as the lowest tier.
        return 1;
    }

    @Override
    public void method_6269() {
        approachTicks = 0;
        repathTimer = 0;
    }

    @Override
    public void method_6270() {
        // Stops any path left from the approach, whether the run ended by commenting, timeout or
        // distance.
        this.bonfie.method_5942().method_6340();
        target = null;
        // Cooldown after giving up; the longer one set after a finished comment is kept.
        cooldown = Math.max(cooldown, 200);
    }

    @Override
    public void method_6268() {
        if (target == null) return;
        approachTicks++;
        bonfie.method_5988().method_35111(target);

        double distSq = bonfie.method_5858(target);
        if (distSq > REACH_SQ) {
            // Pre-decrement from 0, so the first step repaths at once and then every 10 steps
            // while out of reach.
            if (--repathTimer <= 0) {
                repathTimer = REPATH_INTERVAL;
                bonfie.method_5942().method_6335(target, 0.9);
            }
            return;
        }

        // Close enough — settle and comment, once.
        bonfie.method_5942().method_6340();
        bonfie.requestAction("think_pose");
        // The tier is read again here because the stand's armor may have changed since it was
        // picked. A stand stripped meanwhile gets the default line.
        bonfie.speakToOwner(lineFor(armorTier(target)), 800);
        // Set before the target is cleared, so the stop handler's max keeps 1000 over its 200.
        cooldown = DONE_COOLDOWN;
        target = null;
    }

    /** Comment line for the given armor tier. */
    private String lineFor(int tier) {
        return switch (tier) {
            case 6 -> "Незеритовая броня?! Она же почти неуязвимая... тот, кто её носит, настоящий воин. Я в восхищении!";
            case 5 -> "Алмазная броня — сияет и надёжна. С такой не страшны никакие враги. Красота и сила!";
            case 4 -> "Крепкая железная броня. Простая, но верная — как хороший друг. Мне нравится.";
            case 3 -> "Кольчуга — стильно и необычно, такую нечасто встретишь. Со вкусом подобрано!";
            case 2 -> "Золотая броня... блестит красиво, хоть и хрупкая. Зато пиглины бы одобрили. Модно!";
            default -> "Кожаная броня — пусть и не самая крепкая, зато уютная на вид. С чего-то ведь надо начинать!";
        };
    }
}
