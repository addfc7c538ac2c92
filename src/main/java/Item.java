/**
 * One inventory entry as read from the server, with a selected flag.
 */
public class Item {

    public ItemTemplate template;
    public String name;
    public String description;
    public String expiry;
    public boolean selected;
}
