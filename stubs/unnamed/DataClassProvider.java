/*
 * Stands in for a shrunk library interface whose one called member names the data class it
 * handles.
 */
package unnamed;

public interface DataClassProvider {
    Class getDataClass();
}
