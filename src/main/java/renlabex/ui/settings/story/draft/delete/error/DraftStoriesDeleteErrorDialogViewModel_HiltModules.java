/*
 * Holds two Dagger modules for DraftStoriesDeleteErrorDialogViewModel, both keyed with
 * LazyClassKey, which keys the map by the class name as a string. BindsModule adds the view model
 * to the ViewModel map, and KeyModule adds the flag true under the same key.
 */
package renlabex.ui.settings.story.draft.delete.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DraftStoriesDeleteErrorDialogViewModel_HiltModules {
  private DraftStoriesDeleteErrorDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no object of its own and reuses whatever binding builds the view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DraftStoriesDeleteErrorDialogViewModel.class)
    public abstract ViewModel binds(DraftStoriesDeleteErrorDialogViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DraftStoriesDeleteErrorDialogViewModel.class)
    public static boolean provide() {
      // The flag is constant, so only the map key carries information.
      return true;
    }
  }
}
