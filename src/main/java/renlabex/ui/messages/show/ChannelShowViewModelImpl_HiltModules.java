/*
 * Registers ChannelShowViewModelImpl in two Dagger map multibindings keyed by its class:
 * BindsModule maps the key to the instance as a ViewModel, and KeyModule maps the same key to
 * true, marking it as a known view-model key.
 */
package renlabex.ui.messages.show;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelShowViewModelImpl_HiltModules {
  private ChannelShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChannelShowViewModelImpl.class)
    public abstract ViewModel binds(ChannelShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
