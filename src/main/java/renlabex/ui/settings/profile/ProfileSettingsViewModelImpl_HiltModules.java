/*
 * Registers ProfileSettingsViewModelImpl with Hilt through two Dagger modules. BindsModule places
 * the view model in a ViewModel map under its class key. KeyModule places a true value under that
 * same key in a boolean map.
 */
package renlabex.ui.settings.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileSettingsViewModelImpl_HiltModules {
  /**
   * The private constructor keeps this container of the nested modules from being instantiated.
   */
  private ProfileSettingsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileSettingsViewModelImpl.class)
    public abstract ViewModel binds(ProfileSettingsViewModelImpl vm);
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
