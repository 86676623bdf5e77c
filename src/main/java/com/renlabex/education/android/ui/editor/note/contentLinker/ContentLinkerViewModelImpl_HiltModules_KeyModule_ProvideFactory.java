/*
 * Dagger factory for the Boolean entry from KeyModule. get() and provide() both delegate to
 * KeyModule.provide(), so the value is always true. create() returns one shared stateless
 * instance, which is built lazily through the holder class.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import dagger.internal.Factory;

public final class ContentLinkerViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentLinkerViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentLinkerViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContentLinkerViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentLinkerViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
