/*
 * Registers StoryShowViewModelImpl with Dagger under a lazy class key in two maps. BindsModule
 * adds the concrete class as a ViewModel entry, and KeyModule adds a true marker under the same
 * key.
 */
package renlabex.ui.show.variant.story;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryShowViewModelImpl_HiltModules {
  private StoryShowViewModelImpl_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(StoryShowViewModelImpl.class)
    @IntoMap
    public abstract ViewModel binds(StoryShowViewModelImpl viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoryShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
