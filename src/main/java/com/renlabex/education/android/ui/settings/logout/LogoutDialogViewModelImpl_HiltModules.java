/*
 * Registers LogoutDialogViewModelImpl with Hilt through two Dagger modules keyed by the same
 * class. BindsModule adds the view model to a ViewModel map, and KeyModule adds a true flag to a
 * Boolean map.
 */
package com.renlabex.education.android.ui.settings.logout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LogoutDialogViewModelImpl_HiltModules {
  private LogoutDialogViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogoutDialogViewModelImpl.class)
    public abstract ViewModel binds(LogoutDialogViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so only the key's presence carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LogoutDialogViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
