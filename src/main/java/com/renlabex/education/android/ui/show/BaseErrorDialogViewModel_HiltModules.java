/*
 * Holds the pair of Dagger modules for BaseErrorDialogViewModel. BindsModule places the view model
 * into a ViewModel map keyed by its class, and KeyModule places a boolean under that same class
 * key.
 */
package com.renlabex.education.android.ui.show;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BaseErrorDialogViewModel_HiltModules {
  private BaseErrorDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BaseErrorDialogViewModel.class)
    public abstract ViewModel binds(BaseErrorDialogViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so entries are told apart only by their key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BaseErrorDialogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
