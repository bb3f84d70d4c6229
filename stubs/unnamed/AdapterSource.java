/*
 * Stand-in for the source that a FlowAdapter reads from (an outside library's type, passed through
 * CastChecks.createFlowAdapter).
 */
package unnamed;

public interface AdapterSource {
}
