/*
 * Stands in for CameraX's use case type lookup.
 */
package unnamed;

public final class UseCaseTypes {
    private UseCaseTypes() {
    }

    public static UseCaseType typeOf(CameraUseCase useCase) {
        return useCase.getType();
    }
}
