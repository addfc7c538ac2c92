/*
 * Loads three PNG sheets from the application resources once, then draws single square frames from
 * them. A sheet's frame size is its image height, so with 16-pixel frames, frame 3 starts at x 48.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of square frames in one row.
 */
public final class Sprites {

    public static Sprites icons;
    public static Sprites items;
    public static Sprites avatars;
    public int size;
    private Image image;

    private Sprites(String name) {
        try {
            image = Image.createImage(name);
        } catch (IOException e) {
            // A missing or unreadable sheet fails with its resource name as the message.
            throw new RuntimeException(name);
        }
        size = image.getHeight();
    }

    public static void load() {
        if (icons == null) {
            icons = new Sprites("/icons.png");
            items = new Sprites("/items.png");
            avatars = new Sprites("/avatars.png");
        }
    }

    /**
     * transform as javax.microedition.lcdui.game.Sprite; x, y the top left corner.
     */
    public final void draw(int frame, int x, int y, int transform, Graphics g) {
        g.drawRegion(image, frame * size, 0, size, size, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
