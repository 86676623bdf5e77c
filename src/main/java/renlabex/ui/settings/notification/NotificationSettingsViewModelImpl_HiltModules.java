/*
 * Registers NotificationSettingsViewModelImpl with Hilt through two Dagger modules. BindsModule
 * puts the view model into a ViewModel map keyed by its class. KeyModule puts a true entry under
 * the same class key into a boolean map.
 */
package renlabex.ui.settings.notification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationSettingsViewModelImpl_HiltModules {
  /**
   * The private constructor stops this holder of the nested modules from being instantiated.
   */
  private NotificationSettingsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationSettingsViewModelImpl.class)
    public abstract ViewModel binds(NotificationSettingsViewModelImpl vm);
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
