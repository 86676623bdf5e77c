/*
 * Registers ContentLinkerViewModelImpl in two Dagger map multibindings under one lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to
 * the constant true.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentLinkerViewModelImpl_HiltModules {
  private ContentLinkerViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentLinkerViewModelImpl.class)
    public abstract ViewModel binds(ContentLinkerViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentLinkerViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
