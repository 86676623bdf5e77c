/*
 * Registers ContentLinkerNotesViewModelImpl, lazily keyed by its class, in two Dagger map
 * multibindings. BindsModule maps the key to the instance as a ViewModel, and KeyModule maps the
 * same key to the constant true.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentLinkerNotesViewModelImpl_HiltModules {
  /**
   * Private constructor: the class only groups the two modules.
   */
  private ContentLinkerNotesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentLinkerNotesViewModelImpl.class)
    public abstract ViewModel binds(ContentLinkerNotesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentLinkerNotesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
