/*
 * Registers StoryActivityShowViewModelImpl with Dagger under a lazy class key in two maps.
 * BindsModule adds the concrete class as a ViewModel entry, and KeyModule adds a true marker under
 * that same key.
 */
package renlabex.ui.story.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryActivityShowViewModelImpl_HiltModules {
  private StoryActivityShowViewModelImpl_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(StoryActivityShowViewModelImpl.class)
    @IntoMap
    public abstract ViewModel binds(StoryActivityShowViewModelImpl viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoryActivityShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
