/*
 * Shows one dialogue node sent by the server: init wraps the text to WRAP pixels, sizes the panel
 * from the wrapped line count and the option count, and adds one IconRow per option, or a single
 * close row when there are none. Clicking an option sends the entity id, node id and the option's
 * index on DIALOGUE_CHOICE but leaves this screen in place; the next DIALOGUE_LINE packet builds a
 * new screen or, when it carries no node, clears this one. Render reuses the lines wrapped in
 * init.
 */
package ru.ixlenia.client.gui;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import ru.ixlenia.network.BonfieNetworking;

public class BonfieDialogueScreen extends class_437 {
    private final int entityId;
    private final String nodeId;
    private final String bonfieText;
    private final List<String> options;

    private static final int PANEL_W = 284;
    private static final int PAD = 8;
    private static final int ROW_H = 16;
    private static final int ROW_GAP = 2;
    private static final int WRAP = 264;

    private int panelLeft;
    private int panelTop;
    private int panelH;
    private int textTop;
    private List<class_5481> wrappedLines;

    public BonfieDialogueScreen(int entityId, String nodeId, String bonfieText, List<String> options) {
        super(class_2561.method_43470("Bonfie"));
        this.entityId = entityId;
        this.nodeId = nodeId;
        this.bonfieText = bonfieText;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        wrappedLines = this.field_22793.method_1728(class_2561.method_43470(bonfieText), WRAP);
        int lineH = this.field_22793.field_2000 + ROW_GAP;
        int textH = wrappedLines.size() * lineH;
        // An empty option list still reserves one row for the close button.
        int rows = options.isEmpty() ? 1 : options.size();
        // Height is 22 for the title, the wrapped text, 8 of spacing, 18 per row including its
        // gap, then PAD; three wrapped lines at step 11 with two options give 22 + 33 + 8 + 36 + 8
        // = 107.
        panelH = 22 + textH + 8 + rows * (ROW_H + ROW_GAP) + PAD;
        panelLeft = this.field_22789 / 2 - PANEL_W / 2;
        // Clamped to 10 so a tall panel starts below the top edge rather than at a negative y; its
        // bottom may then run past the screen.
        panelTop = Math.max(10, this.field_22790 / 2 - panelH / 2);
        textTop = panelTop + 22;

        int y = textTop + textH + 8;
        int w = PANEL_W - PAD * 2;
        if (options.isEmpty()) {
            method_37063(new BonfiePanelScreen.IconRow(this.field_22793, panelLeft + PAD, y, w, ROW_H,
                    class_2561.method_43470("Закрыть"), b -> method_25419(), new class_1799(class_1802.field_8449)));
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            // The position in the list is sent, not the text, so the choice is identified by its
            // index within the options received for nodeId.
            final int index = i;
            method_37063(new BonfiePanelScreen.IconRow(this.field_22793, panelLeft + PAD, y, w, ROW_H,
                    class_2561.method_43470(options.get(i)), b -> {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(entityId);
                buf.method_10814(nodeId);
                buf.writeInt(index);
                ClientPlayNetworking.send(BonfieNetworking.DIALOGUE_CHOICE, buf);
            }, null));
            y += ROW_H + ROW_GAP;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        BonfiePanelScreen.drawPanel(context, panelLeft, panelTop, PANEL_W, panelH);

        int cx = this.field_22789 / 2;
        context.method_25300(this.field_22793, "§d❤ Bonfie ❤", cx, panelTop + 6, BonfiePanelScreen.TITLE_COLOR);

        // Wrap here as well in case init has not run yet.
        List<class_5481> lines = wrappedLines != null
                ? wrappedLines
                : this.field_22793.method_1728(class_2561.method_43470(bonfieText), WRAP);
        int ly = textTop;
        for (class_5481 line : lines) {
            // Each wrapped line is centered on its own by subtracting half its measured width from
            // the screen center.
            int lineWidth = this.field_22793.method_30880(line);
            context.method_51430(this.field_22793, line, cx - lineWidth / 2, ly, 0xFFFFFFFF, true);
            ly += this.field_22793.field_2000 + ROW_GAP;
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
