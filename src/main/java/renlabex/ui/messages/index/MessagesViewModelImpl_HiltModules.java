/*
 * Registers MessagesViewModelImpl in two Dagger map bindings keyed by its class. BindsModule maps
 * that key to the instance, typed as ViewModel. KeyModule maps the same key to true, marking the
 * class as present.
 */
package renlabex.ui.messages.index;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessagesViewModelImpl_HiltModules {
  private MessagesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessagesViewModelImpl.class)
    public abstract ViewModel binds(MessagesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessagesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
