/*
 * Registers StoryEditorChildSelectorViewModel in Hilt's view model maps under a lazy class key.
 * BindsModule puts the view model into a map of ViewModel bindings. KeyModule puts true under the
 * same key in a Boolean map, which marks the class as present.
 */
package renlabex.ui.editor.story.childDateSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryEditorChildSelectorViewModel_HiltModules {
  private StoryEditorChildSelectorViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(StoryEditorChildSelectorViewModel.class)
    public abstract ViewModel binds(StoryEditorChildSelectorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(StoryEditorChildSelectorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
