/*
 * Stands in for the library dispatcher that KeepServiceChannel's request form keeps beside its
 * request; the code calls none of its members.
 */
package unnamed;

public class TaskDispatcher {
}
