/*
 * Stands in for Play services' parcel helper (renamed): writes an interface as its binder, or
 * null.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelWriter {
    public static void writeWrapper(Parcel parcel, ValueWrapper wrapper) {
        parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
    }
}
