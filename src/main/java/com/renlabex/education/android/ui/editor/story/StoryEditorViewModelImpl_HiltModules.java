/*
 * Registers StoryEditorViewModelImpl in Dagger's view model maps, with both entries under a
 * LazyClassKey for its class. BindsModule adds the view model to the map of ViewModel bindings.
 * KeyModule adds a true flag under the same key to a boolean map, and the two entries are tied
 * together by that shared key.
 */
package com.renlabex.education.android.ui.editor.story;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryEditorViewModelImpl_HiltModules {
  private StoryEditorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        StoryEditorViewModelImpl.class
    )
    public abstract ViewModel binds(StoryEditorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        StoryEditorViewModelImpl.class
    )
    public static boolean provide() {
      // The flag only marks that the key exists, so its value is always true.
      return true;
    }
  }
}
