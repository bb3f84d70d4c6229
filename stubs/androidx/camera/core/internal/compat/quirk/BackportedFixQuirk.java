/*
 * Stand-in for CameraX's BackportedFixQuirk: a quirk is off on devices whose build lists its fix
 * as backported. a is the set of backported fix ids, read lazily from the system property
 * (SwitchSupplier kind 17).
 */
package androidx.camera.core.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

import unnamed.FixSource;
import unnamed.LazyValue;
import unnamed.SwitchSupplier;

public abstract class BackportedFixQuirk implements Quirk {
    public static final LazyValue a = new LazyValue(new SwitchSupplier(new FixSource() {
    }));
}
