/*
 * Pairs a MIDP system font with a fixed colour, so each draw sets both before drawing; five shared
 * styles are created once as static fields. Text is always anchored at its top, with a small
 * alignment code mapped to MIDP anchors, and wrap splits text into lines that fit a pixel width,
 * which dialogs use to size their boxes.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A MIDP font with its colour.
 */
public final class Fonts {

    public static Fonts normal = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_PLAIN, 0xffffff);
    public static Fonts small = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xd8e4f0);
    public static Fonts tab = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xffd24a);
    public static Fonts money = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0x8cf08c);
    public static Fonts status = new Fonts(Font.SIZE_SMALL, Font.STYLE_ITALIC, 0x5a3c00);
    private Font font;
    private int color;

    private Fonts(int size, int style, int color) {
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /**
     * align 0 left, 1 right, 2 centred on x.
     */
    public final void drawString(Graphics g, String s, int x, int y, int align) {
        // Font and colour are set on every call because the same Graphics is shared by every
        // painter.
        g.setFont(font);
        g.setColor(color);
        // Any align other than 0 or 1 centres, so align 2 with x 120 puts the middle of the string
        // at 120.
        g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    /**
     * Breaks the text at new lines, and at spaces where a line would be wider than width.
     */
    public final String[] wrap(String s, int width) {
        Vector lines = new Vector();
        int start = 0;
        int space = -1;
        // The loop runs one step past the end so that the last line is added when i equals the
        // length.
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || s.charAt(i) == '\n') {
                lines.addElement(s.substring(start, i));
                start = i + 1;
            } else if (s.charAt(i) == ' ') {
                // The last space seen is the break point for the current line.
                space = i;
            } else if (space > start && font.substringWidth(s, start, i + 1 - start) > width) {
                lines.addElement(s.substring(start, space));
                start = space + 1;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
