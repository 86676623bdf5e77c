/*
 * Registers CentreSwitchViewModelImpl with Hilt through two Dagger modules keyed by the same
 * class. BindsModule adds the view model to a ViewModel map, and KeyModule adds a true flag to a
 * Boolean map.
 */
package com.renlabex.education.android.ui.settings.centre;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CentreSwitchViewModelImpl_HiltModules {
  private CentreSwitchViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete class itself as the map value, so no extra construction code is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CentreSwitchViewModelImpl.class)
    public abstract ViewModel binds(CentreSwitchViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CentreSwitchViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
