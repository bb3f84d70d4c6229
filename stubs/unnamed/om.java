/*
 * Stands in for a shrunk library interface (om) whose one called member names the data class it
 * handles.
 */
package unnamed;

public interface om {
    Class a();
}
