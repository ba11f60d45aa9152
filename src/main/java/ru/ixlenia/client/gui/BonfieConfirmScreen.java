/*
 * Yes/no panel drawn over the background: init sizes a fixed-width panel from the number of
 * message lines and adds two IconRow buttons below them, and render draws the panel, the
 * heart-framed title and the centered lines before the buttons. The confirm row does nothing
 * besides run the supplied Runnable, while the cancel row passes the stored parent to method_1507.
 */
package ru.ixlenia.client.gui;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Plain yes/no panel. Confirm runs the action, cancel returns to the parent screen. */
public class BonfieConfirmScreen extends class_437 {
    private static final int PANEL_W = 268;
    private static final int PAD = 8;
    private static final int ROW_H = 16;

    private final class_437 parent;
    private final List<String> lines;
    private final Runnable onConfirm;

    private int panelLeft;
    private int panelTop;
    private int panelH;

    public BonfieConfirmScreen(class_2561 title, class_437 parent, List<String> lines, Runnable onConfirm) {
        super(title);
        this.parent = parent;
        this.lines = lines;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void method_25426() {
        int lineH = this.field_22793.field_2000 + 2;
        // Height is 24 for the title area, one lineH per message line, 10 of spacing, two 16-high
        // rows with a 4 gap, then PAD; if field_2000 is 9, lineH is 11 and two lines give 24 + 22
        // + 10 + 36 + 8 = 100.
        panelH = 24 + lines.size() * lineH + 10 + (ROW_H * 2 + 4) + PAD;
        panelLeft = this.field_22789 / 2 - PANEL_W / 2;
        panelTop = this.field_22790 / 2 - panelH / 2;

        // Buttons start right below the text block using the same offsets as panelH, so the second
        // row ends exactly PAD above the panel's bottom edge.
        int y = panelTop + 24 + lines.size() * lineH + 10;
        int w = PANEL_W - PAD * 2;
        method_37063(new BonfiePanelScreen.IconRow(this.field_22793, panelLeft + PAD, y, w, ROW_H,
                class_2561.method_43470("§aСогласиться"), b -> onConfirm.run(), new class_1799(class_1802.field_8131)));
        method_37063(new BonfiePanelScreen.IconRow(this.field_22793, panelLeft + PAD, y + ROW_H + 4, w,
                ROW_H, class_2561.method_43470("§cОтмена"), b -> field_22787.method_1507(parent),
                new class_1799(class_1802.field_8077)));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        BonfiePanelScreen.drawPanel(context, panelLeft, panelTop, PANEL_W, panelH);

        int cx = this.field_22789 / 2;
        context.method_25300(this.field_22793, "§d❤ " + this.field_22785.getString() + " ❤",
                cx, panelTop + 6, BonfiePanelScreen.TITLE_COLOR);
        // The step here matches lineH in init; a larger step would push the text into the buttons.
        int ly = panelTop + 24;
        for (String line : lines) {
            context.method_25300(this.field_22793, line, cx, ly, 0xFFE9D5E6);
            ly += this.field_22793.field_2000 + 2;
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
