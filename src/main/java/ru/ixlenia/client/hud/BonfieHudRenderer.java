/*
 * Draws mood, affection and health bars for one BonfieEntity the local player owns, chosen by
 * pickTarget. Each frame it returns early without a player or world, when the HUD is hidden, or
 * when a screen is open. Otherwise it stacks the three bars from a point 110 px above the bottom,
 * each bar under its text line.
 */
package ru.ixlenia.client.hud;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3966;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.mood.BonfieMoodSystem;

/**
 * HUD: mood/affection/health bars for the targeted or nearest owned BonfieEntity.
 */
public class BonfieHudRenderer implements HudRenderCallback {

    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 6;
    private static final int GAP = 2;

    // aRGB (с альфой)
    private static final int COLOR_MOOD_FG = 0xFFE84C88;
    private static final int COLOR_AFF_FG  = 0xFFFFB84C;
    private static final int COLOR_HP_FG   = 0xFFDC1E1E;
    private static final int COLOR_BG      = 0xAA202020;
    private static final int COLOR_TEXT    = 0xFFFFFFFF;

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1690.field_1842) return;
        if (mc.field_1755 != null) return;

        BonfieEntity target = pickTarget(mc);
        if (target == null) return;

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        // The bars are centered horizontally, but their offset from the bottom is fixed rather
        // than scaled.
        int x = (screenW - BAR_WIDTH) / 2;
        int y = screenH - 110;

        class_327 tr = mc.field_1772;

        drawBar(context, tr, x, y, "Настроение", target.getMood(), BonfieMoodSystem.MAX, COLOR_MOOD_FG);
        // Advancing by BAR_HEIGHT + font height + GAP leaves 1 px between a bar's bottom at y +
        // font height + 7 and the next label.
        y += BAR_HEIGHT + tr.field_2000 + GAP;

        drawBar(context, tr, x, y, "Привязанность", target.getAffection(), BonfieMoodSystem.MAX, COLOR_AFF_FG);
        y += BAR_HEIGHT + tr.field_2000 + GAP;

        float hp = target.method_6032();
        float maxHp = target.method_6063();
        drawBar(context, tr, x, y, "Здоровье", hp, maxHp, COLOR_HP_FG);
    }

    /**
     * Values are truncated in the text, so 12.7 health shows as 12. The fill ratio is clamped to
     * 0..1, so 75 of 100 fills 75 px and a value above max never overruns the track.
     */
    private void drawBar(class_332 ctx, class_327 tr, int x, int y,
                         String label, float value, float max, int fgColor) {
        String text = label + ": " + (int) value + "/" + (int) max;
        ctx.method_51433(tr, text, x, y, COLOR_TEXT, true);

        int barY = y + tr.field_2000 + 1;
        ctx.method_25294(x, barY, x + BAR_WIDTH, barY + BAR_HEIGHT, COLOR_BG);

        float pct = Math.max(0f, Math.min(1f, value / max));
        int fillW = (int) (BAR_WIDTH * pct);
        ctx.method_25294(x, barY, x + fillW, barY + BAR_HEIGHT, fgColor);
    }

    /**
     * Prefers an owned BonfieEntity under the crosshair. Otherwise it keeps the closest owned one
     * near the player whose squared distance is under 16, so one at 3 blocks (9) qualifies and one
     * at 4.5 blocks (20.25) does not. It returns null if none qualifies.
     */
    private BonfieEntity pickTarget(class_310 mc) {
        class_239 hit = mc.field_1765;
        if (hit instanceof class_3966) {
            class_3966 eh = (class_3966) hit;
            if (eh.method_17782() instanceof BonfieEntity) {
                BonfieEntity b = (BonfieEntity) eh.method_17782();
                if (b.method_6171(mc.field_1724)) return b;
            }
        }

        double bestSq = 16d;
        BonfieEntity best = null;

        for (class_1297 e : mc.field_1687.method_8390(BonfieEntity.class, mc.field_1724.method_5829().method_1014(4d),
                ent -> ent.method_6171(mc.field_1724))) {
            double d = e.method_5858(mc.field_1724);
            if (d < bestSq) {
                bestSq = d;
                best = (BonfieEntity) e;
            }
        }
        return best;
    }
}
