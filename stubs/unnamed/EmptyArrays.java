/*
 * Stands in for androidx.collection's shared empty arrays (ContainerHelpers): the storage of an
 * empty array map or array set, shared so that an empty container owns none of its own.
 */
package unnamed;

public final class EmptyArrays {
    public static final int[] intArray = new int[0];
    public static final Object[] objectArray = new Object[0];

    private EmptyArrays() {
    }
}
