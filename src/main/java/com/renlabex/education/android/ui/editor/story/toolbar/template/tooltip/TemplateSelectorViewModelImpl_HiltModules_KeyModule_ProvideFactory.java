/*
 * Wraps KeyModule.provide in a stateless Dagger factory that always returns true, served through
 * one shared instance.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip;

import dagger.internal.Factory;

public final class TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TemplateSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on the first create call, under its class
   * initialization locking.
   */
  private static final class InstanceHolder {
    private static final TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
