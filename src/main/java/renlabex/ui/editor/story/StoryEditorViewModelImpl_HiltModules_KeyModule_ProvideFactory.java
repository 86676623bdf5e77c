/*
 * Exposes the KeyModule marker for the story view model as a Factory<Boolean>, whose get() boxes
 * the constant true from the module's provide(). The class has no fields, so create() returns one
 * shared instance held in a nested class that the JVM initializes on first access.
 */
package renlabex.ui.editor.story;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
