/*
 * Groups two Dagger modules that register StoryEditorChildSelectorViewModel in maps keyed by its
 * class. One module maps the class to the view model itself, and the other maps it to a constant
 * true.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryEditorChildSelectorViewModel_HiltModules {
  /**
   * Private, so the outer holder class is never instantiated; only its nested modules are used.
   */
  private StoryEditorChildSelectorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StoryEditorChildSelectorViewModel.class)
    public abstract ViewModel binds(StoryEditorChildSelectorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoryEditorChildSelectorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
