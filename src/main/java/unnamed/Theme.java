/*
 * Two themes, light and dark, each storing its lowercase string in name.
 */
package unnamed;

public enum Theme {
    light("light"),
    dark("dark");

    public String name;

    Theme(String name) {
        this.name = name;
    }
}
