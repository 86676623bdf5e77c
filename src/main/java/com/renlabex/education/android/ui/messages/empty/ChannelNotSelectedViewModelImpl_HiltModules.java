/*
 * Registers ChannelNotSelectedViewModelImpl in two Dagger maps under a lazily resolved key for its
 * class. BindsModule exposes the instance as a ViewModel, and KeyModule puts a true flag under the
 * same key, which marks the class as present without building it.
 */
package com.renlabex.education.android.ui.messages.empty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelNotSelectedViewModelImpl_HiltModules {
  private ChannelNotSelectedViewModelImpl_HiltModules() { }

  @Module
  public static abstract class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @LazyClassKey(ChannelNotSelectedViewModelImpl.class)
    public abstract ViewModel binds(ChannelNotSelectedViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelNotSelectedViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
