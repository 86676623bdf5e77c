/*
 * Registers SharedDraftStoriesViewModelImpl in Hilt's view model map with two Dagger modules
 * sharing a lazy class key. BindsModule maps the injected instance to ViewModel, and KeyModule
 * puts a true value under the same key.
 */
package com.renlabex.education.android.ui.settings.story.draft;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SharedDraftStoriesViewModelImpl_HiltModules {
  private SharedDraftStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding that aliases the concrete class to ViewModel without any method body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SharedDraftStoriesViewModelImpl.class)
    public abstract ViewModel binds(SharedDraftStoriesViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SharedDraftStoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
