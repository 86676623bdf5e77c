/*
 * Adds MessagesViewModelImpl to two Dagger maps under the same lazily resolved class key.
 * BindsModule binds the instance as a ViewModel and KeyModule puts a true flag, so the class can
 * be listed as available without constructing it.
 */
package com.renlabex.education.android.ui.messages.index;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessagesViewModelImpl_HiltModules {
  private MessagesViewModelImpl_HiltModules() { }

  @Module
  public static abstract class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @LazyClassKey(MessagesViewModelImpl.class)
    public abstract ViewModel binds(MessagesViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoMap
    @LazyClassKey(MessagesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
