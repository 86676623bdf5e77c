/*
 * Wraps KeyModule.provide() for DraftStoriesDeleteErrorDialogViewModel as a Dagger Factory of
 * Boolean. create() returns one shared instance, and get() boxes the constant from provide().
 */
package renlabex.ui.settings.story.draft.delete.error;

import dagger.internal.Factory;

public final class DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DraftStoriesDeleteErrorDialogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
