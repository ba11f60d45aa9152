package net.minecraft;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.20.1's DrawContext (class_332): draws GUI fills, gradients, text and
 * item icons into a BufferedImage, in GUI units scaled by the window's GUI scale. It also keeps
 * the texts (codes stripped) and item ids it drew, so a frame can be checked without pixels.
 */
public class class_332 {
    private final class_310 client;
    private final Graphics2D g;
    private final int scaledWidth, scaledHeight;
    private final List<String> texts = new ArrayList<>();
    private final List<class_2960> items = new ArrayList<>();

    public class_332(class_310 client, BufferedImage image, int scale) {
        this.client = client;
        this.scaledWidth = (int) Math.ceil(image.getWidth() / (double) scale);
        this.scaledHeight = (int) Math.ceil(image.getHeight() / (double) scale);
        this.g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public int getScaledWindowWidth() { return scaledWidth; }
    public int getScaledWindowHeight() { return scaledHeight; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setPaint(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Vertical gradient from colorStart at the top to colorEnd at the bottom. */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        g.setPaint(new GradientPaint(0, top, new Color(colorStart, true), 0, bottom, new Color(colorEnd, true)));
        g.fillRect(Math.min(x1, x2), top, Math.abs(x2 - x1), bottom - top);
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        texts.add(class_327.stripCodes(text));
        return tr.draw(g, text, x, y, color, shadow);
    }

    public int method_51430(class_327 tr, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(tr, text.asString(), x, y, color, shadow);
    }

    public int method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
        return method_51433(tr, text.getString(), x, y, color, true);
    }

    /** Text with shadow, centred on x. */
    public void method_25300(class_327 tr, String text, int centerX, int y, int color) {
        method_51433(tr, text, centerX - tr.getWidth(text) / 2, y, color, true);
    }

    /** The item as a 16x16 square of a colour of its id, bordered, with the first letter of its id. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        class_2960 id = stack.method_7909().getId();
        items.add(id);
        String path = id == null ? "?" : id.method_12832();
        int hash = path.hashCode();
        Color fill = Color.getHSBColor((hash & 0xFFFF) / 65536f, 0.55f, 0.75f);
        g.setPaint(fill);
        g.fillRect(x + 1, y + 1, 14, 14);
        g.setPaint(fill.darker().darker());
        g.setStroke(new BasicStroke(1f));
        g.drawRect(x + 1, y + 1, 13, 13);
        String letter = "§l" + (path.isEmpty() ? "?" : path.substring(0, 1).toUpperCase());
        class_327 tr = client.field_1772;
        tr.draw(g, letter, x + 8 - tr.getWidth(letter) / 2, y + 4, 0xFFFFFFFF, true);
        if (stack.method_7947() > 1) method_51433(client.field_1772, String.valueOf(stack.method_7947()), x + 17 - client.field_1772.getWidth(String.valueOf(stack.method_7947())), y + 9, 0xFFFFFF, true);
    }

    /** The texts drawn so far, without formatting codes, in order. */
    public List<String> getDrawnTexts() { return texts; }

    public void dispose() {
        g.dispose();
    }
}
