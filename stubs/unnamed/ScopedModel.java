/*
 * Stands in for androidx.lifecycle's ViewModel: a model kept for its owner's scope.
 */
package unnamed;

public class ScopedModel {
}
