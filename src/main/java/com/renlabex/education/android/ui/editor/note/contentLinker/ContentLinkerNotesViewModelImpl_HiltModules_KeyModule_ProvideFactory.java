/*
 * Dagger factory for the Boolean entry from KeyModule. get() and provide() both delegate to
 * KeyModule.provide(), which always returns true. create() hands out one shared stateless
 * instance, which the holder class builds on its first use.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import dagger.internal.Factory;

public final class ContentLinkerNotesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentLinkerNotesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentLinkerNotesViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContentLinkerNotesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentLinkerNotesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
