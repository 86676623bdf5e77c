/*
 * Registers MomentShowViewModelImpl in Dagger map multibindings. BindsModule puts the view model
 * itself into a ViewModel map, and KeyModule puts a true flag into a Boolean map. Both entries use
 * the same lazy class key.
 */
package renlabex.ui.show.variant.moment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MomentShowViewModelImpl_HiltModules {
  private MomentShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MomentShowViewModelImpl.class)
    public abstract ViewModel binds(MomentShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(MomentShowViewModelImpl.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
