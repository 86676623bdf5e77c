/*
 * Registers UserDraftStoriesViewModelImpl in two Dagger map multibindings keyed lazily by its
 * class. BindsModule maps that key to the injected instance typed as ViewModel, and KeyModule maps
 * the same key to true.
 */
package renlabex.ui.settings.story.draft;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserDraftStoriesViewModelImpl_HiltModules {
  private UserDraftStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        UserDraftStoriesViewModelImpl.class
    )
    public abstract ViewModel binds(UserDraftStoriesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        UserDraftStoriesViewModelImpl.class
    )
    public static boolean provide() {
      // The value is always true, since only the entry's presence under this key matters.
      return true;
    }
  }
}
