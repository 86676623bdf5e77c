/*
 * Registers LoginViewModelImpl in two Dagger multibinding maps, both keyed lazily by that class.
 * BindsModule puts the view model into a map of ViewModel values, and KeyModule puts a true entry
 * into a map of booleans to mark the class as present.
 */
package renlabex.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModelImpl_HiltModules {
  private LoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModelImpl.class)
    public abstract ViewModel binds(LoginViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
