/*
 * Stands in for Firebase's ComponentRegistrarProcessor (shrunk to b30): turns a registrar into the
 * components to register.
 */
package unnamed;

import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public interface b30 {
    List d(ComponentRegistrar registrar);
}
