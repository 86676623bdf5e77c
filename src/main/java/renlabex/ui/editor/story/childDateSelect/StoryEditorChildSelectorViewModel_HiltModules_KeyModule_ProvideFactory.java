/*
 * Exposes the KeyModule's map value through Dagger's Factory interface by delegating to
 * KeyModule.provide, which returns true.
 */
package renlabex.ui.editor.story.childDateSelect;

import dagger.internal.Factory;

public final class StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, because this factory holds no state. The holder class delays
    // creating it until first use, and the JVM runs that initialization only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryEditorChildSelectorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
