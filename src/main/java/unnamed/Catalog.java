/*
 * Plain holder pairing a header Section with a list of ActionBarMenuItem entries; the getters
 * return the stored objects themselves, and both fields start null.
 */
package unnamed;

import java.util.ArrayList;

public class Catalog {
    private ArrayList<ActionBarMenuItem> items;

    private Section header;

    public ArrayList<ActionBarMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ActionBarMenuItem> items) {
        this.items = items;
    }

    public Section getHeader() {
        return header;
    }

    public void setHeader(Section header) {
        this.header = header;
    }
}
