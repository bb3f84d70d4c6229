/*
 * Stands in for CameraX's feature group resolution that met a use case of no known type.
 */
package unnamed;

public final class UseCaseUnsupported {
    public final CameraUseCase useCase;

    public UseCaseUnsupported(CameraUseCase useCase) {
        this.useCase = useCase;
    }
}
