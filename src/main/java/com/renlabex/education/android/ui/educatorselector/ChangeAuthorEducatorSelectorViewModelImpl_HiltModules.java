/*
 * Registers ChangeAuthorEducatorSelectorViewModelImpl in Hilt's view model maps, with both modules
 * keyed by the same class. BindsModule exposes the instance as a ViewModel, and KeyModule adds a
 * boolean entry under that key without building the view model.
 */
package com.renlabex.education.android.ui.educatorselector;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeAuthorEducatorSelectorViewModelImpl_HiltModules {
  /**
   * Private constructor, so the outer class only serves to group the two modules.
   */
  private ChangeAuthorEducatorSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangeAuthorEducatorSelectorViewModelImpl.class)
    public abstract ViewModel binds(ChangeAuthorEducatorSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangeAuthorEducatorSelectorViewModelImpl.class)
    public static boolean provide() {
      // The boolean carries no information of its own; only the entry's presence under this key
      // matters.
      return true;
    }
  }
}
