/*
 * Exposes the constant true from KeyModule.provide as a Boolean through a single shared factory
 * instance.
 */
package renlabex.ui.editor.note.contentLinker;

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

  /**
   * Initialized once by the JVM on first access, so create always hands back this same object.
   */
  private static final class InstanceHolder {
    static final ContentLinkerNotesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentLinkerNotesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
