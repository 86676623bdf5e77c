/*
 * Registers ChannelNotSelectedViewModelImpl in two Dagger map bindings keyed by its class.
 * BindsModule maps that key to the instance, typed as ViewModel. KeyModule maps the same key to
 * true, marking the class as present.
 */
package renlabex.ui.messages.empty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelNotSelectedViewModelImpl_HiltModules {
  private ChannelNotSelectedViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChannelNotSelectedViewModelImpl.class)
    public abstract ViewModel binds(ChannelNotSelectedViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelNotSelectedViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
