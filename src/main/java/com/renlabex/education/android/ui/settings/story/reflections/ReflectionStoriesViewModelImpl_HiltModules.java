/*
 * Declares the Dagger modules for ReflectionStoriesViewModelImpl. BindsModule adds the view model
 * to a ViewModel map under its class key, and KeyModule adds a matching boolean entry under the
 * same key.
 */
package com.renlabex.education.android.ui.settings.story.reflections;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReflectionStoriesViewModelImpl_HiltModules {
  private ReflectionStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReflectionStoriesViewModelImpl.class)
    public abstract ViewModel binds(ReflectionStoriesViewModelImpl vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true unconditionally, so the entry's value carries no information beyond the key
     * being present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ReflectionStoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
