/*
 * Registers NotificationSettingsViewModelImpl with Hilt's view model map through two Dagger
 * modules, both lazily keyed by its class. BindsModule exposes the injected instance as a
 * ViewModel, and KeyModule contributes a true flag under the same key.
 */
package com.renlabex.education.android.ui.settings.notification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationSettingsViewModelImpl_HiltModules {
  private NotificationSettingsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only aliases the concrete type to ViewModel, so no method body is needed here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NotificationSettingsViewModelImpl.class)
    public abstract ViewModel binds(NotificationSettingsViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationSettingsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
