/*
 * Stands in for the helpers that the shrunk Firebase encoders call to describe a field (R8 merged
 * them into one class; Registry, FieldSpecs, Helpers and FieldDescriptors are it under other
 * names). The first step (withProperty) puts a field's property under its annotation type, as
 * FieldDescriptor.Builder.withProperty does; the second (build) builds the field's properties
 * and keeps them in the registry.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Encoders {
    /** Every field's built properties, in the order in which the encoders registered them. */
    public static final List<Map<Class<?>, Annotation>> registered =
            Collections.synchronizedList(new ArrayList<>());

    protected Encoders() {
    }

    /** Starts a field's properties with property under its annotation type. */
    public static Map<Class<?>, Annotation> withProperty(Class<? extends Annotation> type,
                                                        Annotation property) {
        Map<Class<?>, Annotation> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    /** Builds a field's properties into an unmodifiable copy and registers it. */
    public static Map<Class<?>, Annotation> build(Map<Class<?>, Annotation> properties) {
        Map<Class<?>, Annotation> built = Collections.unmodifiableMap(new HashMap<>(properties));
        registered.add(built);
        return built;
    }

    // The first step under the names that the copies use.

    public static Map<Class<?>, Annotation> createRegistration(Class<? extends Annotation> type,
                                                              Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> register(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> describe(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> mapOf(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> configure(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> property(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> annotate(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    // The second step under the names that the copies use.

    public static Map<Class<?>, Annotation> register(Map<Class<?>, Annotation> properties) {
        return build(properties);
    }

    public static Map<Class<?>, Annotation> registerEncoder(Map<Class<?>, Annotation> properties) {
        return build(properties);
    }

    public static Map<Class<?>, Annotation> describe(Map<Class<?>, Annotation> properties) {
        return build(properties);
    }

    public static Map<Class<?>, Annotation> unmodifiable(Map<Class<?>, Annotation> properties) {
        return build(properties);
    }

    public static Map<Class<?>, Annotation> finish(Map<Class<?>, Annotation> properties) {
        return build(properties);
    }

    /** Kotlin's string template before + value + after, left open for more text. */
    public static StringBuilder surround(int value, String before, String after) {
        StringBuilder builder = new StringBuilder(before);
        builder.append(value);
        builder.append(after);
        return builder;
    }

    /** Kotlin's string template prefix + value, as the shrunk code calls it. */
    public static String join(int value, String prefix) {
        return prefix + value;
    }

    /** Kotlin's string template: the text so far, then value and end, as the shrunk code calls it. */
    public static String appendField(StringBuilder text, Object value, char end) {
        return text.append(value).append(end).toString();
    }

    /** Kotlin's string template: the text so far, then value and end, as the shrunk code calls it. */
    public static String o(StringBuilder text, String value, String end) {
        return text.append(value).append(end).toString();
    }

    /** Adds a stream and then one more made from its parts, as the shrunk camera tables do. */
    public static void appendPair(SurfaceCombination combination, SurfaceConfigFactory config, SurfaceFormat format, SurfaceSize size, long usage) {
        combination.add(config);
        combination.add(SurfaceConfigFactory.create(format, size, usage));
    }

    /** Adds a finished combination to the list and starts the next one. */
    public static SurfaceCombination addAndStart(java.util.List list, SurfaceCombination combination) {
        list.add(combination);
        return new SurfaceCombination();
    }
}
