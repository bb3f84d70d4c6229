/*
 * Stands in for Firebase's ComponentRegistrar: a library's list of components (w20) to register.
 */
package com.google.firebase.components;

import java.util.List;

import unnamed.w20;

public interface ComponentRegistrar {
    List<w20> getComponents();
}
