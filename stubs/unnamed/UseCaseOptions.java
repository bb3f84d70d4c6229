/*
 * Stands in for CameraX's UseCaseConfig: a use case's options, among them LISTENER, the
 * ConfigListener told of a new session.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class UseCaseOptions implements OptionSource {
    public static final Object LISTENER = "camerax.core.useCase.sessionUpdateListener";

    public final Map<Object, Object> options = new HashMap<>();

    @Override
    public Object retrieve(Object key) {
        return options.get(key);
    }
}
