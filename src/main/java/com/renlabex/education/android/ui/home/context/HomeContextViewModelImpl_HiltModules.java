/*
 * Registers HomeContextViewModelImpl in Hilt's view model maps. BindsModule maps the instance to
 * ViewModel under its class key, and KeyModule adds a boolean entry under the same key.
 */
package com.renlabex.education.android.ui.home.context;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeContextViewModelImpl_HiltModules {
  /**
   * Private constructor; the class only holds the two modules.
   */
  private HomeContextViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeContextViewModelImpl.class)
    public abstract ViewModel binds(HomeContextViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeContextViewModelImpl.class)
    public static boolean provide() {
      // Only the entry's existence under this class key is meaningful.
      return true;
    }
  }
}
