/*
 * Adds ProfileSettingsViewModelImpl to Hilt's view model map through two Dagger modules that share
 * a lazy class key. BindsModule maps the injected instance to ViewModel, and KeyModule adds a true
 * entry under the same key.
 */
package com.renlabex.education.android.ui.settings.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileSettingsViewModelImpl_HiltModules {
  private ProfileSettingsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding that only aliases the concrete class as a ViewModel, with no body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfileSettingsViewModelImpl.class)
    public abstract ViewModel binds(ProfileSettingsViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileSettingsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
