/*
 * Stands in for a shrunk library class (n83) whose listeners need its u set before they act.
 */
package unnamed;

public class n83 {
    public Object u;
}
