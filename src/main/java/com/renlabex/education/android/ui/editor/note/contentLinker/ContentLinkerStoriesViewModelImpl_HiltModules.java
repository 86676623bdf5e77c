/*
 * Registers ContentLinkerStoriesViewModelImpl in two Dagger map multibindings under the same lazy
 * class key. BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to
 * the constant true.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentLinkerStoriesViewModelImpl_HiltModules {
  /**
   * Private constructor: the class only groups the two modules.
   */
  private ContentLinkerStoriesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentLinkerStoriesViewModelImpl.class)
    public abstract ViewModel binds(ContentLinkerStoriesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentLinkerStoriesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
