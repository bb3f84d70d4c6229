/*
 * Abstract holder of a name, an enabled flag and a read-only view of the given item list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class NamedList implements NamedValue2 {
	public final String name;
	public final List items;
	public final boolean enabled;
	public NamedList(String name, List items, boolean enabled) {
		this.name = name;
		this.items = Collections.unmodifiableList(items);
		this.enabled = enabled;
	}
}
