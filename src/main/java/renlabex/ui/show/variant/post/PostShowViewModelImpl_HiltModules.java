/*
 * Registers PostShowViewModelImpl in Dagger map multibindings. BindsModule adds the view model to
 * a ViewModel map, and KeyModule adds a true flag to a Boolean map. Both entries use one lazy
 * class key.
 */
package renlabex.ui.show.variant.post;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostShowViewModelImpl_HiltModules {
  private PostShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostShowViewModelImpl.class)
    public abstract ViewModel binds(PostShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(PostShowViewModelImpl.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
