/*
 * Stands in for Firebase's ComponentRegistrar: a library's list of components (Component) to register.
 */
package com.google.firebase.components;

import java.util.List;

import unnamed.Component;

public interface ComponentRegistrar {
    List<Component> getComponents();
}
