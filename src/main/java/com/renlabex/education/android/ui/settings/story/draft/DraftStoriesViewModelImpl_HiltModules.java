/*
 * Places DraftStoriesViewModelImpl in Hilt's view model map through two Dagger modules keyed
 * lazily by its class. BindsModule supplies the instance as a ViewModel, and KeyModule adds a true
 * entry under the same key.
 */
package com.renlabex.education.android.ui.settings.story.draft;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DraftStoriesViewModelImpl_HiltModules {
  private DraftStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Pure type alias to ViewModel, so the method stays abstract.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DraftStoriesViewModelImpl.class)
    public abstract ViewModel binds(DraftStoriesViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DraftStoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
