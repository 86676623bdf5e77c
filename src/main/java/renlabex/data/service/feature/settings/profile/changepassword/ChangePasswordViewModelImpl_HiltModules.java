/*
 * Registers ChangePasswordViewModelImpl in Hilt's view model maps under a lazy class key.
 * BindsModule maps that key to the instance typed as a ViewModel, and KeyModule maps the same key
 * to the value true.
 */
package renlabex.data.service.feature.settings.profile.changepassword;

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

    /**
     * The map entry reuses whatever binding supplies ChangePasswordViewModelImpl, such as the
     * factory above.
     */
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
