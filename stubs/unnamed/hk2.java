/*
 * Stands in for a shrunk library key type (hk2) that m83 is asked about; none of its members is
 * called.
 */
package unnamed;

public interface hk2 {
}
