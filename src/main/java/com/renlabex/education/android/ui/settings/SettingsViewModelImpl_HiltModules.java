/*
 * Registers SettingsViewModelImpl with Hilt through two Dagger modules that use the same class
 * key. BindsModule adds the view model to a ViewModel map, and KeyModule adds a flag to a Boolean
 * map.
 */
package com.renlabex.education.android.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModelImpl_HiltModules {
  private SettingsViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    public abstract ViewModel binds(SettingsViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
