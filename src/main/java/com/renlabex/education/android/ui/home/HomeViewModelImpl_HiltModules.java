/*
 * Adds HomeViewModelImpl to Hilt's view model maps. BindsModule maps it as a ViewModel under its
 * class key, and KeyModule records a boolean under the same key.
 */
package com.renlabex.education.android.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModelImpl_HiltModules {
  /**
   * Private constructor; this class only groups the modules.
   */
  private HomeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModelImpl.class)
    public abstract ViewModel binds(HomeViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModelImpl.class)
    public static boolean provide() {
      // The entry's presence under the key is what counts, not the true value.
      return true;
    }
  }
}
