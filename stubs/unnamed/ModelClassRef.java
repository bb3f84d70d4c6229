/*
 * Stands in for the Kotlin class reference that ViewModelProvider.Factory.create takes.
 */
package unnamed;

public final class ModelClassRef {
    public final Class modelClass;

    public ModelClassRef(Class modelClass) {
        this.modelClass = modelClass;
    }
}
