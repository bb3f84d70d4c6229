/*
 * Encoders under another name: forType, builderFor and protoBuilderFor are withProperty.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * Each method passes its arguments unchanged to Encoders' withProperty or appendField and returns
 * that result.
 */
public class Registry extends Encoders {
    public static Map<Class<?>, Annotation> forType(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> builderFor(Class<? extends Annotation> type, Annotation property) {
        return withProperty(type, property);
    }

    public static Map<Class<?>, Annotation> protoBuilderFor(Class<? extends Annotation> type,
                                                           Annotation property) {
        return withProperty(type, property);
    }

    public static String appendAndClose(StringBuilder text, Object value, char end) {
        return appendField(text, value, end);
    }
}
