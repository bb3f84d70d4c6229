/*
 * Plain mutable holder for a done flag, a node and a depth, with no behavior of its own.
 */
package unnamed;

public final class BlockState {
   public boolean done;
   public AudioAttributesWrapper node;
   public int depth;
}
