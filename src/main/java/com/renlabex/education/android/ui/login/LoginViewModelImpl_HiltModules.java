/*
 * Adds LoginViewModelImpl to two class-keyed multibinding maps. BindsModule maps the class to the
 * instance as a ViewModel, and KeyModule maps the same key to true. The outer class only nests the
 * modules.
 */
package com.renlabex.education.android.ui.login;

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

    /**
     * The value is always true; only the presence of the class key in the map carries information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
