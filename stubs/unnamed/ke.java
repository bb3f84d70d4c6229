/*
 * Stands in for a Firebase component container (shrunk to ke) holding one instance per qualified
 * type; k gives the instance registered for a qualified type.
 */
package unnamed;

import java.util.Map;

public class ke implements x20 {
    private final Map<qf2, Object> instances;

    public ke(Map<qf2, Object> instances) {
        this.instances = instances;
    }

    public Object k(qf2 qualified) {
        if (!instances.containsKey(qualified)) {
            throw new IllegalArgumentException("No component for " + qualified);
        }
        return instances.get(qualified);
    }
}
