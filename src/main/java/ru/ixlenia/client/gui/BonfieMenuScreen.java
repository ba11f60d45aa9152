/*
 * Renders the main panel for one entity from a snapshot of values given to the constructor:
 * health, mood, affection, mode, per-mode settings and two flags. All of these fields are final,
 * so the panel shows the values as constructed for as long as the screen lives. Rows either open a
 * sub-screen for entityId or send an empty packet through sendEmpty, and most packet rows then
 * call method_25419. At most one extra row appears, when the mode is FOLLOW, GATHER, CARETAKER or
 * WANDER, showing that mode's setting. method_25394 lets the superclass draw first, then paints
 * three labelled bars in the strip sized by STATS_H.
 */
package ru.ixlenia.client.gui;

import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieFollowPolicy;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.entity.BonfieWanderRange;
import ru.ixlenia.mood.BonfieMoodSystem;
import ru.ixlenia.network.BonfieNetworking;

/**
 * Bonfie's main menu: one row with an icon per action, some showing their
 * current value. Stat bars are drawn in a strip under the name.
 */
public class BonfieMenuScreen extends BonfiePanelScreen {

    /**
     * Snapshot fields. They are read only by method_25426 and method_25394 and never change after
     * construction.
     */
    private final float hp;
    private final float maxHp;
    private final float mood;
    private final float affection;
    private final BonfieMode mode;
    private final BonfieFollowPolicy policy;
    private final boolean sitting;
    private final BonfieGatherTask gatherTask;
    private final BonfieCareTask careTask;
    private final BonfieWanderRange wanderRange;
    private final boolean invulnerable;

    /** Height of the stat-bar strip below the name. */
    private static final int STATS_H = 26;

    public BonfieMenuScreen(int entityId, float hp, float maxHp, float mood, float affection,
                            BonfieMode mode, BonfieFollowPolicy policy, boolean sitting,
                            BonfieGatherTask gatherTask, BonfieCareTask careTask,
                            BonfieWanderRange wanderRange, boolean invulnerable) {
        super("Bonfie", "Bonfie", null, entityId);
        this.hp = hp;
        this.maxHp = maxHp;
        this.mood = mood;
        this.affection = affection;
        this.mode = mode;
        this.policy = policy;
        this.sitting = sitting;
        this.gatherTask = gatherTask;
        this.careTask = careTask;
        this.wanderRange = wanderRange;
        this.invulnerable = invulnerable;
    }

    @Override
    protected void method_25426() {
        // Twelve rows always appear: modes, cancel, talk, help, contact, inventory, sit, damage
        // protection, set home, go home, sleep and close. The four checks are mutually exclusive,
        // so items ends as 12 or 13, matching the conditional rows below. Adding a fixed row means
        // raising the 12.
        int items = 12;
        if (mode == BonfieMode.FOLLOW) items++;
        if (mode == BonfieMode.GATHER) items++;
        if (mode == BonfieMode.CARETAKER) items++;
        if (mode == BonfieMode.WANDER) items++;

        // The third argument, STATS_H, sizes the strip that method_25394 fills with stat bars.
        beginPanel(items, 208, STATS_H);

        row("Режимы", new class_1799(class_1802.field_8251),
                b -> field_22787.method_1507(new BonfieModeScreen(entityId)));

        // Each per-mode field is dereferenced only inside its own mode's branch. So policy,
        // gatherTask, careTask and wanderRange may be null in the other modes without failing
        // here.
        if (mode == BonfieMode.FOLLOW) {
            row("Защита: " + policy.getDisplayNameRu(), new class_1799(class_1802.field_8371),
                    b -> field_22787.method_1507(new BonfieFollowPolicyScreen(entityId)));
        }
        if (mode == BonfieMode.GATHER) {
            row("Добыча: " + gatherTask.getDisplayNameRu(), new class_1799(class_1802.field_8403),
                    b -> field_22787.method_1507(new BonfieGatherTaskScreen(entityId)));
        }
        if (mode == BonfieMode.CARETAKER) {
            row("По дому: " + careTask.getDisplayNameRu(), new class_1799(class_1802.field_8732),
                    b -> field_22787.method_1507(new BonfieCareTaskScreen(entityId)));
        }
        if (mode == BonfieMode.WANDER) {
            row("Радиус: " + wanderRange.getRadius() + " блоков", new class_1799(class_1802.field_8792),
                    b -> field_22787.method_1507(new BonfieWanderRangeScreen(entityId)));
        }

        // Cancels whatever Bonfie is currently doing.
        row("§cОтменить все задачи", new class_1799(class_1802.field_8077),
                b -> { sendEmpty(BonfieNetworking.CANCEL_TASKS); method_25419(); });
        row("Поговорить", new class_1799(class_1802.field_8674),
                b -> field_22787.method_1507(new BonfieDialogueCategoryScreen(entityId)));
        row("Помощь", new class_1799(class_1802.field_8463),
                b -> field_22787.method_1507(new BonfieHelpScreen(entityId)));
        row("Физический контакт", new class_1799(class_1802.field_8880),
                b -> field_22787.method_1507(new BonfiePhysicalScreen(entityId)));
        // This is the only packet row that does not also call method_25419.
        row("Инвентарь", new class_1799(class_1802.field_8106),
                b -> sendEmpty(BonfieNetworking.OPEN_INVENTORY));
        // TOGGLE_SIT is sent with no value, so this label only reflects the sitting flag passed in
        // when the screen was built.
        row(sitting ? "Встань" : "Сядь и жди", new class_1799(class_1802.field_8175),
                b -> { sendEmpty(BonfieNetworking.TOGGLE_SIT); method_25419(); });
        row("Защита от урона: " + (invulnerable ? "§aВкл" : "§cВыкл"),
                new class_1799(class_1802.field_8255),
                b -> { sendEmpty(BonfieNetworking.TOGGLE_INVULN); method_25419(); });
        row("Указать дом здесь", new class_1799(class_1802.field_23256),
                b -> { sendEmpty(BonfieNetworking.SET_HOME); method_25419(); });
        row("Вернуться домой", new class_1799(class_1802.field_38747),
                b -> { sendEmpty(BonfieNetworking.GO_HOME); method_25419(); });
        row("Позвать спать вместе", new class_1799(class_1802.field_8789),
                b -> { sendEmpty(BonfieNetworking.SLEEP_TOGETHER); method_25419(); });
        row("Закрыть", new class_1799(class_1802.field_8449), b -> method_25419());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float partialTick) {
        super.method_25394(ctx, mouseX, mouseY, partialTick);

        // Bars start 20 px below panelTop and 8 px in from the left. sw splits panelW, minus 8 px
        // on each side and two 4 px gaps, into three equal widths. For example, a panelW of 208
        // gives (208 - 24) / 3 = 61, so the bars begin at sx, sx + 65 and sx + 130.
        int statY = panelTop + 20;
        int sx = panelLeft + 8;
        int sw = (panelW - 16 - 8) / 3;
        // Mood and affection are scaled by BonfieMoodSystem.MAX and HP by maxHp. The int casts in
        // the labels drop the fraction, so a mood of 42.9 shows as 42.
        drawStat(ctx, sx, statY, sw, "Настрой " + (int) mood, mood / BonfieMoodSystem.MAX, 0xFFE84C88);
        drawStat(ctx, sx + sw + 4, statY, sw, "Привяз " + (int) affection, affection / BonfieMoodSystem.MAX, 0xFFFFB84C);
        drawStat(ctx, sx + (sw + 4) * 2, statY, sw, "HP " + (int) hp, hp / maxHp, 0xFFDC1E1E);
    }

    /**
     * Draws the text, then a 4 px track starting one pixel below field_2000, then a fill of width
     * w times frac clamped to [0, 1]. For example, with w = 61, a frac of 0.5 gives a fill of 30
     * and a frac of 1.4 gives 61. If hp and maxHp are both zero, frac is NaN, which survives the
     * clamp, and the int cast yields a fill of 0.
     */
    private void drawStat(class_332 ctx, int x, int y, int w, String text, float frac, int color) {
        ctx.method_51433(field_22793, text, x, y, 0xFFEAD9EC, false);
        // requireNonNull throws right here if field_22793 is null, before anything is drawn below
        // the text.
        int barY = y + Objects.requireNonNull(field_22793).field_2000 + 1;
        int h = 4;
        // The full-width track is drawn before the fill, so the coloured part paints over it.
        ctx.method_25294(x, barY, x + w, barY + h, 0xAA120C18);
        int fill = (int) (w * Math.max(0f, Math.min(1f, frac)));
        ctx.method_25294(x, barY, x + fill, barY + h, color);
    }
}
