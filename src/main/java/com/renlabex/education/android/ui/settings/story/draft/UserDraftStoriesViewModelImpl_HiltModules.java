/*
 * Adds UserDraftStoriesViewModelImpl to Hilt's view model map through two Dagger modules keyed
 * lazily by its class. BindsModule exposes the injected instance as a ViewModel, and KeyModule
 * adds a true value under the same key.
 */
package com.renlabex.education.android.ui.settings.story.draft;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserDraftStoriesViewModelImpl_HiltModules {
  private UserDraftStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract alias from the concrete class to ViewModel, so no body is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UserDraftStoriesViewModelImpl.class)
    public abstract ViewModel binds(UserDraftStoriesViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserDraftStoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
