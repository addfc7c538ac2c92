import javax.microedition.lcdui.Graphics;

public class ItemTemplate {

    public int id;

    ItemTemplate(int id) {
        this.id = id;
    }

    void paint(Graphics g, int x, int y, int anchor) {
        Sprites.load();
        // Anchor 3 (HCENTER | VCENTER) centres the frame on x, y.
        if (anchor == 3) {
            x -= Sprites.items.size / 2;
            y -= Sprites.items.size / 2;
        }
        Sprites.items.draw(id, x, y, 0, g);
    }
}
