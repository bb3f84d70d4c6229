/*
 * Stands in for a library setting made of a mode and a value.
 */
package unnamed;

public class IntConfig {
    public int mode;
    public int value;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
