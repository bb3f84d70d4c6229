/*
 * Fills a CaptureSettingsBuilder from a CaptureOptions config: first from an optional default
 * CaptureSpec, then from Camera2-specific options, and last from every option the config exposes
 * to a visitor.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CaptureRequestApplier {
    public static final CaptureRequestApplier INSTANCE = new CaptureRequestApplier();

    public void applyTo(CaptureOptions config, CaptureSettingsBuilder builder) {
        // config must not be null; getClass throws NullPointerException before anything is read.
        config.getClass();
        CaptureSpec defaultCapture = (CaptureSpec) config.option(CaptureOptions.DEFAULT_CAPTURE, null);
        OptionBundle options = OptionBundle.EMPTY;
        OptionKey optionKey = CaptureSpec.OPTION_KEY;
        // An empty capture spec, built only for its side effects
        HashSet hashSet = new HashSet();
        MutableOptions mutableOptions = MutableOptions.create();
        ArrayList callbacks = new ArrayList();
        Tags tags = MutableTags.create();
        ArrayList surfaceList = new ArrayList(hashSet);
        OptionBundle bundle = OptionBundle.from(mutableOptions);
        ArrayList callbackList = new ArrayList(callbacks);
        Tags emptyTags = Tags.EMPTY;
        ArrayMap arrayMap = new ArrayMap();
        ArrayMap tagMap = tags.map;
        for (String key : (Set<String>) tagMap.keySet()) {
            arrayMap.put(key, tagMap.get(key));
        }
        Tags tagsCopy = new Tags(arrayMap);
        int templateType = -1;
        new CaptureSpec(surfaceList, bundle, -1, callbackList, tagsCopy);
        // With a default spec, its template, callbacks, options, tags and surfaces seed the
        // builder; without one, options stay OptionBundle.EMPTY and templateType stays -1.
        if (defaultCapture != null) {
            templateType = defaultCapture.templateType;
            builder.addCallbacks(defaultCapture.callbacks);
            options = defaultCapture.options;
            Tags defaultTags = defaultCapture.tags;
            ((MutableTags) builder.tags).map.putAll((Map) defaultTags.map);
            Iterable unmodifiableList = Collections.unmodifiableList(defaultCapture.surfaces);
            unmodifiableList.getClass();
            // Surfaces go into the builder's set, so a surface listed twice is added once.
            for (OutputSurface surface : (Iterable<OutputSurface>) unmodifiableList) {
                ((HashSet) builder.surfaces).add(surface);
            }
        }
        // Assigned as a mutable copy that replaces the builder's options; this must precede
        // mergeOptions below, or the merged values would be discarded.
        builder.options = MutableOptions.copyOf(options);
        new Camera2Options(config);
        // An explicit template option wins over the default spec's; with no spec and no option the
        // result is -1, and a null value fails the getClass check.
        Object template = config.option(Camera2Options.TEMPLATE_TYPE, templateType);
        template.getClass();
        builder.templateType = ((Number) template).intValue();
        CameraCaptureSession.CaptureCallback captureCallback = (CameraCaptureSession.CaptureCallback) config.option(Camera2Options.SESSION_CAPTURE_CALLBACK, null);
        // The platform callback is wrapped in an adapter before being added to the builder's
        // callbacks.
        if (captureCallback != null) {
            builder.addCallback(new CaptureCallbackAdapter(captureCallback));
        }
        // The visitor copies the config's options into the collector, and the collected bundle is
        // merged last, after the replacement of options above.
        OptionCollector collector = new OptionCollector(9);
        config.visitOptions(new CompleteCallback(1, collector, config));
        OptionBundle collected = OptionBundle.from((MutableOptions) collector.options);
        builder.mergeOptions(new CaptureOptionSet(collected));
    }
}
