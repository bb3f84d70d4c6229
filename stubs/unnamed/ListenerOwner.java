/*
 * Stands in for a shrunk library class whose listeners need its u set before they act.
 */
package unnamed;

public class ListenerOwner {
    public Object u;
}
