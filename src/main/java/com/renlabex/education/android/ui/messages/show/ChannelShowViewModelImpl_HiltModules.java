/*
 * Registers ChannelShowViewModelImpl in two Dagger maps under its lazily resolved class key.
 * BindsModule maps the key to the instance typed as ViewModel, and KeyModule maps the same key to
 * true, so the class is recognized as injectable without being created.
 */
package com.renlabex.education.android.ui.messages.show;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelShowViewModelImpl_HiltModules {
  private ChannelShowViewModelImpl_HiltModules() { }

  @Module
  public static abstract class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @LazyClassKey(ChannelShowViewModelImpl.class)
    public abstract ViewModel binds(ChannelShowViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
