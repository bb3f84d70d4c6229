/*
 * Stands in for androidx.lifecycle's CreationExtras: the extras a ViewModel factory gets.
 */
package unnamed;

public class ExtrasBundle {
}
