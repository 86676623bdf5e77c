/*
 * Enters UserListViewModelImpl into two Dagger map multibindings under one lazy class key. One map
 * holds the view model as a ViewModel, and the other holds the flag true for the same key.
 */
package com.renlabex.education.android.ui.user.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserListViewModelImpl_HiltModules {
  private UserListViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the concrete view model, typed as its supertype ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UserListViewModelImpl.class)
    public abstract ViewModel binds(UserListViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserListViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
