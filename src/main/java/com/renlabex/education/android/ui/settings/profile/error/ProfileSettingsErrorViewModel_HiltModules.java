/*
 * Registers ProfileSettingsErrorViewModel in Hilt's view model map using two Dagger modules with
 * the same lazy class key. BindsModule maps the injected instance to ViewModel, and KeyModule
 * contributes a true value under that key.
 */
package com.renlabex.education.android.ui.settings.profile.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileSettingsErrorViewModel_HiltModules {
  private ProfileSettingsErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract alias from the concrete class to ViewModel, so no body is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfileSettingsErrorViewModel.class)
    public abstract ViewModel binds(ProfileSettingsErrorViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileSettingsErrorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
