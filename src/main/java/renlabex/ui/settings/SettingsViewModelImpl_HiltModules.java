/*
 * Registers SettingsViewModelImpl in Hilt's view-model maps: BindsModule adds the instance as a
 * ViewModel, and KeyModule adds a boolean under the same key. LazyClassKey keys each entry by
 * class name, so the class is not loaded until it is looked up.
 */
package renlabex.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModelImpl_HiltModules {
  private SettingsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    public abstract ViewModel binds(SettingsViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
