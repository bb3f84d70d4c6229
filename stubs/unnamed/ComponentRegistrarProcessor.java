/*
 * Stands in for Firebase's ComponentRegistrarProcessor: turns a registrar into the
 * components to register.
 */
package unnamed;

import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public interface ComponentRegistrarProcessor {
    List processRegistrar(ComponentRegistrar registrar);
}
