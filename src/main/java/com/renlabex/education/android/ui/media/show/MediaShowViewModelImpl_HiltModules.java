/*
 * Adds MediaShowViewModelImpl to two class-keyed multibinding maps. BindsModule maps the class to
 * the instance as a ViewModel, and KeyModule maps the same key to true. The outer class only holds
 * the two modules.
 */
package com.renlabex.education.android.ui.media.show;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MediaShowViewModelImpl_HiltModules {
  private MediaShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MediaShowViewModelImpl.class)
    public abstract ViewModel binds(MediaShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the map entry only records that the class key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MediaShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
