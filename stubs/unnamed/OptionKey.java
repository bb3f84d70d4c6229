/*
 * Stands in for CameraX's Config.Option: the id of one option and the type of its value.
 */
package unnamed;

public final class OptionKey {
    public final String id;
    public final Class valueClass;

    public OptionKey(String id, Class valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OptionKey && id.equals(((OptionKey) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + id + "}";
    }
}
