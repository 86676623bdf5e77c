/*
 * Registers ActivityStreamViewModelImpl in two maps keyed by its class. BindsModule adds the
 * instance under the ViewModel type, and KeyModule adds a true flag under the same class key.
 */
package com.renlabex.common.android.ui.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivityStreamViewModelImpl_HiltModules {
  /**
   * The private constructor stops instantiation, because the class only groups the two nested
   * modules.
   */
  private ActivityStreamViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActivityStreamViewModelImpl.class)
    public abstract ViewModel binds(ActivityStreamViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivityStreamViewModelImpl.class)
    public static boolean provide() {
      // The flag holds no other data, so an entry is only useful for the key it sits under.
      return true;
    }
  }
}
