/*
 * Holds two Dagger modules keyed by PendingStoriesViewModelImpl through LazyClassKey, which keys
 * by the class name as a string. BindsModule adds the view model to the ViewModel map, and
 * KeyModule adds true under the same key.
 */
package renlabex.ui.settings.story.pending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PendingStoriesViewModelImpl_HiltModules {
  private PendingStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PendingStoriesViewModelImpl.class)
    public abstract ViewModel binds(PendingStoriesViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PendingStoriesViewModelImpl.class)
    public static boolean provide() {
      // Constant flag, so only the key is meaningful.
      return true;
    }
  }
}
