/*
 * What a WriteOperation does with its URIs. The first commit names no kind of operation, so none
 * is declared.
 */
package unnamed;

public enum OperationType {
}
