/*
 * Groups two Dagger modules keyed by DraftStoriesDeleteErrorDialogViewModel.class. BindsModule
 * maps that key to the view model as a ViewModel, and KeyModule maps the same key to a boolean
 * flag.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DraftStoriesDeleteErrorDialogViewModel_HiltModules {
  private DraftStoriesDeleteErrorDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        DraftStoriesDeleteErrorDialogViewModel.class
    )
    public abstract ViewModel binds(
      DraftStoriesDeleteErrorDialogViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so entries in this boolean map differ only by their class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(
        DraftStoriesDeleteErrorDialogViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
