/*
 * Stand-in for a listener that waits until a surface processor is ready.
 */
package unnamed;

public interface SinkListener {
}
