/*
 * Registers StoriesViewModelImpl in Hilt's view model maps. BindsModule maps its class key to the
 * instance as a ViewModel, and KeyModule maps the same key to true so the key set can be consulted
 * without building the view model.
 */
package com.renlabex.education.android.ui.home.stories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoriesViewModelImpl_HiltModules {
  private StoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the StoriesViewModelImpl class, the same key as KeyModule's entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StoriesViewModelImpl.class)
    public abstract ViewModel binds(StoriesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the key's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
