/*
 * Stands in for CameraX's CaptureConfig.Builder: the surfaces, options, template, callbacks and
 * tags of a capture request being put together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CaptureSettingsBuilder {
    public final int kind;
    public final Set surfaces = new HashSet();
    public MutableOptions options = MutableOptions.create();
    public int templateType = -1;
    public final List callbacks = new ArrayList();
    public final Object tags = MutableTags.create();

    public CaptureSettingsBuilder(int kind) {
        this.kind = kind;
    }

    public void addCallback(Object callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void addCallbacks(Collection added) {
        for (Object callback : added) {
            addCallback(callback);
        }
    }

    /** The request options win over what the builder holds. */
    public void mergeOptions(CaptureOptionSet requestOptions) {
        for (Map.Entry<OptionKey, Object> entry : requestOptions.options.options.entrySet()) {
            options.insertOption(entry.getKey(), entry.getValue());
        }
    }
}
