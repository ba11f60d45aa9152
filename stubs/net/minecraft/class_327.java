package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.20.1's TextRenderer (class_327): the machine's DejaVu Sans at 8 GUI
 * units, 9 units a line; measures, wraps and draws text, honouring the game's § formatting codes
 * (colours 0-9 a-f, l bold, o italic, r reset).
 */
public class class_327 {
    private static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    private static final float SIZE = 8f;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private static final int[] CODE_COLORS = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    public final int field_2000 = 9;
    private final Font font = loadFont();

    /** One stretch of text in one style. */
    private record Run(String text, int rgb, boolean bold, boolean italic) {}

    private static Font loadFont() {
        try {
            File file = new File(DEJAVU);
            Font base = file.isFile() ? Font.createFont(Font.TRUETYPE_FONT, file) : new Font("DejaVu Sans", Font.PLAIN, 1);
            return base.deriveFont(SIZE);
        } catch (Exception | Error e) {
            // No usable font on this machine: text keeps a width of 6 per character and is not drawn.
            return null;
        }
    }

    private Font styled(boolean bold, boolean italic) {
        int style = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
        return style == 0 ? font : font.deriveFont(style);
    }

    /** Width in GUI units of the text without its formatting codes. */
    public int getWidth(String text) {
        float w = 0;
        for (Run run : runs(text, 0xFFFFFF)) w += runWidth(run);
        return (int) Math.ceil(w);
    }

    public int method_30880(class_5481 text) {
        return getWidth(text.asString());
    }

    private float runWidth(Run run) {
        if (font == null) return run.text.length() * 6;
        return (float) styled(run.bold, run.italic).getStringBounds(run.text, FRC).getWidth();
    }

    /** Splits the text into lines no wider than width (at spaces, or inside a word too long for a line); a line keeps the formatting the previous one ended with. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            String carry = lines.isEmpty() ? "" : activeCodes(lines.get(lines.size() - 1).asString());
            boolean empty = true;
            for (String word : paragraph.split(" ", -1)) {
                String candidate = empty ? carry + word : line + " " + word;
                if (getWidth(candidate) <= width) {
                    line = candidate;
                    empty = false;
                    continue;
                }
                if (!empty) {
                    lines.add(ordered(line));
                    carry = activeCodes(line);
                }
                // The word starts a new line; one wider than a whole line is cut by characters.
                line = carry;
                for (int i = 0; i < word.length(); i++) {
                    String next = line + word.charAt(i);
                    if (getWidth(next) > width && !stripCodes(line).isEmpty()) {
                        lines.add(ordered(line));
                        line = activeCodes(line) + word.charAt(i);
                    } else {
                        line = next;
                    }
                }
                empty = false;
            }
            lines.add(ordered(line));
        }
        return lines;
    }

    private static class_5481 ordered(String s) {
        return () -> s;
    }

    /** The formatting codes in force at the end of the string, as a prefix for what follows. */
    public static String activeCodes(String s) {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i + 1 < s.length(); i++) {
            if (s.charAt(i) != '§') continue;
            char c = Character.toLowerCase(s.charAt(++i));
            if (c == 'r') codes.setLength(0);
            else if (Character.digit(c, 16) >= 0) codes.setLength(0);
            if (c != 'r') codes.append('§').append(c);
        }
        return codes.toString();
    }

    /** The text without its § formatting codes. */
    public static String stripCodes(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '§' && i + 1 < s.length()) i++;
            else out.append(s.charAt(i));
        }
        return out.toString();
    }

    private static List<Run> runs(String s, int baseRgb) {
        List<Run> runs = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        int rgb = baseRgb;
        boolean bold = false, italic = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '§' || i + 1 >= s.length()) {
                cur.append(ch);
                continue;
            }
            if (cur.length() > 0) runs.add(new Run(cur.toString(), rgb, bold, italic));
            cur.setLength(0);
            char c = Character.toLowerCase(s.charAt(++i));
            int digit = Character.digit(c, 16);
            if (digit >= 0) {
                rgb = CODE_COLORS[digit];
                bold = italic = false;
            } else if (c == 'r') {
                rgb = baseRgb;
                bold = italic = false;
            } else if (c == 'l') {
                bold = true;
            } else if (c == 'o') {
                italic = true;
            }
        }
        if (cur.length() > 0) runs.add(new Run(cur.toString(), rgb, bold, italic));
        return runs;
    }

    /** Draws the text with its top-left at x y (GUI units of g); returns the x where it ends. A colour with no alpha is drawn opaque, as the game does. */
    public int draw(Graphics2D g, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int alpha = color >>> 24;
        float cx = x;
        for (Run run : runs(text, color & 0xFFFFFF)) {
            if (font != null) {
                Font f = styled(run.bold, run.italic);
                float baseline = y + (float) f.getLineMetrics(run.text, FRC).getAscent();
                g.setFont(f);
                if (shadow) {
                    g.setColor(new Color(((run.rgb & 0xFCFCFC) >> 2) | (alpha << 24), true));
                    g.drawString(run.text, cx + 1, baseline + 1);
                }
                g.setColor(new Color(run.rgb | (alpha << 24), true));
                g.drawString(run.text, cx, baseline);
            }
            cx += runWidth(run);
        }
        return (int) Math.ceil(cx) + (shadow ? 1 : 0);
    }
}
