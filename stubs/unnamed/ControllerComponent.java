/*
 * Stand-in for CameraX camera-pipe's camera controller dependency component, made on a pipe
 * component for a six-slot module (graph context, config, processor, listener, surface graph,
 * backend). Each provider is a binding of ComponentProvider kind 1 over this component, in the
 * order of those bindings: controller 0, scope 1, device opener 2, session factory 3, and the
 * session factories 4 to 8.
 */
package unnamed;

public final class ControllerComponent {
    public final PipeComponent pipeComponent;
    public final Sextet module;
    public final ComponentProvider controllerProvider;
    public final ComponentProvider scopeProvider;
    public final ComponentProvider deviceOpenerProvider;
    public final ComponentProvider sessionFactoryProvider;
    public final ComponentProvider standardFactoryProvider;
    public final ComponentProvider legacyFactoryProvider;
    public final ComponentProvider configFactoryProvider;
    public final ComponentProvider defaultFactoryProvider;
    public final ComponentProvider extensionFactoryProvider;

    public ControllerComponent(PipeComponent pipe, Sextet module) {
        this.pipeComponent = pipe;
        this.module = module;
        this.controllerProvider = new ComponentProvider(0, 1, pipe, this);
        this.scopeProvider = new ComponentProvider(1, 1, pipe, this);
        this.deviceOpenerProvider = new ComponentProvider(2, 1, pipe, this);
        this.sessionFactoryProvider = new ComponentProvider(3, 1, pipe, this);
        this.standardFactoryProvider = new ComponentProvider(4, 1, pipe, this);
        this.legacyFactoryProvider = new ComponentProvider(5, 1, pipe, this);
        this.configFactoryProvider = new ComponentProvider(6, 1, pipe, this);
        this.defaultFactoryProvider = new ComponentProvider(7, 1, pipe, this);
        this.extensionFactoryProvider = new ComponentProvider(8, 1, pipe, this);
    }
}
