/*
 * Adds StoryEditorViewModelImpl to two Dagger maps under the same class key. KeyModule supplies a
 * true marker, and BindsModule binds the implementation as a ViewModel.
 */
package renlabex.ui.editor.story;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryEditorViewModelImpl_HiltModules {
  private StoryEditorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoryEditorViewModelImpl.class)
    public static boolean provide() {
      // The value is always true; what counts is that the key appears in the map.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StoryEditorViewModelImpl.class)
    public abstract ViewModel binds(StoryEditorViewModelImpl viewModel);
  }
}
