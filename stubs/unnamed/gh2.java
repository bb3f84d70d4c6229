/*
 * Stands in for a shrunk library holder (gh2) whose u field the code sets.
 */
package unnamed;

public class gh2 {
    public ug u;
}
