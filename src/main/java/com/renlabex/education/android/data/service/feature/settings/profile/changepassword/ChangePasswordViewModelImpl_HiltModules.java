/*
 * Registers ChangePasswordViewModelImpl with Hilt under one class key in two maps. BindsModule
 * puts the view model into a ViewModel map, and KeyModule puts true into a boolean map.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangePasswordViewModelImpl_HiltModules {
  private ChangePasswordViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangePasswordViewModelImpl.class)
    public abstract ViewModel binds(ChangePasswordViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangePasswordViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
