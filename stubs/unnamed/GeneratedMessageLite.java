/*
 * Stands in for com.google.protobuf.GeneratedMessageLite as the shrunk messages use it: each
 * message registers its default instance when its class loads and answers dispatchMethod, whose
 * int picks what is asked (1 the memoized is-initialized byte, 3 the message info, 4 a new
 * instance, 5 a builder, 6 the default instance). BaseMessage, LiteMessage and MessageBase
 * are this class under other names, each with the hook under its own name.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {
    /** The default instance of each message class, as registered when the class loads. */
    public static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object dispatchMethod(int method, GeneratedMessageLite argument);

    /**
     * Stands in for GeneratedMessageLite.Builder: holds the message's default instance and a new
     * mutable instance (dispatchMethod 4) to build on. ConstructorCall and
     * DefaultInstanceWrapper are the shrunk merged builder class, whose int picks the message;
     * TextSettingsBuilder is one message's builder.
     */
    public static class Builder {
        public final int kind;
        public final GeneratedMessageLite defaultInstance;
        public final GeneratedMessageLite instance;

        public Builder(int kind, GeneratedMessageLite defaultInstance) {
            this.kind = kind;
            this.defaultInstance = defaultInstance;
            this.instance = (GeneratedMessageLite) defaultInstance.dispatchMethod(4, null);
        }
    }
}
