/*
 * Exposes KeyModule.provide through Dagger's Factory interface, and get boxes the result to
 * Boolean. create always returns the one shared instance held in InstanceHolder, which the JVM
 * initialises the first time it is accessed.
 */
package com.renlabex.education.android.ui.home.notes;

import dagger.internal.Factory;

public final class NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers can read the flag without obtaining a factory instance.
   */
  public static boolean provide() {
    return NotesViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
