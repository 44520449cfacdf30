package model;

/**
 * One entry of a category's word list.
 */
public class NamedItem {

    private final String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
