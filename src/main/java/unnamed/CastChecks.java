/*
 * Runtime type checks that fail with a ClassCastException whose message reads "<class> cannot be
 * cast to <type>", plus a FlowAdapter factory that shares one default config.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CastChecks {
	public static final AdapterConfig DEFAULT_CONFIG = new AdapterConfig(0, false);

	public static FlowAdapter createFlowAdapter(int kind, AdapterSource source) {
		ComponentProvider provider = new ComponentProvider(kind, 14);
		return new FlowAdapter(provider, source, DEFAULT_CONFIG, false);
	}

	public static Map asMutableMap(LinkedHashMap map) {
		// A map carrying MappedMarker is rejected even though its static type is a LinkedHashMap.
		if(map instanceof MappedMarker) {
			throwCastError(map, "kotlin.collections.MutableMap");
			throw null;
		}
		return (Map)map;
	}

	public static void checkFunctionType(int arity, Object value) {
		// Null always passes, and a value of the wrong arity is reported as Function followed by
		// the arity, e.g. Function2.
		if(value == null || isFunctionOfArity(arity, value)) {
			return;
		}
		String typeName = "kotlin.jvm.functions.Function";
		throwCastError(value, typeName + arity);
		throw null;
	}

	/**
	 * The arity comes from getArity or from the fixed-arity interface implemented, checked in
	 * order. For example, a OneArgFunction gives 1, so the result is true only for arity 1. An
	 * unrecognised FunctionMarker gives -1, and values without the marker always give false.
	 */
	public static boolean isFunctionOfArity(int arity, Object value) {
		if(value instanceof FunctionMarker) {
			int actual;
			if(value instanceof ArityFunction) {
				actual = ((ArityFunction)value).getArity();
			} else if(value instanceof NoArgFunction) {
				actual = 0;
			} else if(value instanceof OneArgFunction) {
				actual = 1;
			} else if(value instanceof TwoArgFunction) {
				actual = 2;
			} else if(value instanceof ThreeArgFunction) {
				actual = 3;
			} else if(value instanceof FourArgFunction) {
				actual = 4;
			} else {
				actual = -1;
			}
			return actual == arity;
		}
		return false;
	}

	public static void throwCastError(Object value, String typeName) {
		String className;
		if(value == null) {
			className = "null";
		} else {
			className = value.getClass().getName();
		}
		StringBuilder message = new StringBuilder();
		message.append(className);
		message.append(" cannot be cast to ");
		message.append(typeName);
		className = message.toString();
		ClassCastException error = new ClassCastException(className);
		// The stack trace is trimmed using this class's name before the throw.
		Equality.sanitizeStackTrace(error, CastChecks.class.getName());
		throw error;
	}
}
