/*
 * Registers ProfileSettingsErrorViewModel with Hilt through two Dagger modules. BindsModule adds
 * the view model to a ViewModel map keyed by its class. KeyModule adds a true value under the same
 * class key to a boolean map.
 */
package renlabex.ui.settings.profile.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileSettingsErrorViewModel_HiltModules {
  /**
   * The private constructor keeps this container of the nested modules from being instantiated.
   */
  private ProfileSettingsErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileSettingsErrorViewModel.class)
    public abstract ViewModel binds(ProfileSettingsErrorViewModel vm);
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
