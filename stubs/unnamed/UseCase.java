/*
 * Stand-in for a CameraX use case as the stream use case check reads it: the platform stream use
 * case it asks for.
 */
package unnamed;

public final class UseCase {
    public final LazyValue streamUseCase;

    public UseCase(LazyValue streamUseCase) {
        this.streamUseCase = streamUseCase;
    }
}
