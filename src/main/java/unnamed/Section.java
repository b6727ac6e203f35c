package unnamed;

import java.util.ArrayList;

public class Section {
    private String title;
    private ArrayList<ActionBarMenuItem> items;

    public String getTitle() {
        return title;
    }

    public ArrayList<ActionBarMenuItem> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<ActionBarMenuItem> items) {
        this.items = items;
    }
}
