/*
 * Stands in for a Firebase component container holding one instance per qualified type; get gives
 * the instance registered for a qualified type.
 */
package unnamed;

import java.util.Map;

public class ComponentContainerImpl implements ComponentContainer {
    private final Map<Qualified, Object> instances;

    public ComponentContainerImpl(Map<Qualified, Object> instances) {
        this.instances = instances;
    }

    public Object get(Qualified qualified) {
        if (!instances.containsKey(qualified)) {
            throw new IllegalArgumentException("No component for " + qualified);
        }
        return instances.get(qualified);
    }
}
