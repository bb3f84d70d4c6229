/*
 * Stands in for Play services' ObjectWrapper (renamed): a binder that carries one object inside
 * the process; unwrap gives it back.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class ValueWrapper extends Binder implements IInterface {
    private final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    public static Object unwrap(ValueWrapper wrapper) {
        return wrapper.value;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
