/*
 * Registers MediaShowViewModelImpl in two Dagger map bindings keyed by its class. BindsModule maps
 * that key to the instance, typed as ViewModel. KeyModule maps the same key to true, marking the
 * class as present.
 */
package renlabex.ui.media.show;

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

    @Provides
    @IntoMap
    @LazyClassKey(MediaShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
