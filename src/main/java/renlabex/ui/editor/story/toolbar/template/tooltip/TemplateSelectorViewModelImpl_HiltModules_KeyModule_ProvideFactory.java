/*
 * Exposes the KeyModule's map value through Dagger's Factory interface by delegating to
 * KeyModule.provide, which returns true.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

import dagger.internal.Factory;

public final class TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, because this factory holds no state. The holder class delays
    // creating it until first use, and the JVM runs that initialization only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TemplateSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
