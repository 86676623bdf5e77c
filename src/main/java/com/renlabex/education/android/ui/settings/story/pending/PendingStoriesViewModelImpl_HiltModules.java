/*
 * Registers PendingStoriesViewModelImpl with Dagger under its class key in two maps. BindsModule's
 * abstract method maps the key to the instance typed as ViewModel, and KeyModule's method maps the
 * key to a flag.
 */
package com.renlabex.education.android.ui.settings.story.pending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PendingStoriesViewModelImpl_HiltModules {
  private PendingStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PendingStoriesViewModelImpl.class)
    public abstract ViewModel binds(PendingStoriesViewModelImpl vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * The flag is the constant true, so only the key's presence in the map tells anything apart.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PendingStoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
