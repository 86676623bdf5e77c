/*
 * Registers ShareDraftEducatorSelectorViewModelImpl with Hilt under its class key. BindsModule
 * maps the instance to ViewModel, while KeyModule places a boolean under the same key that can be
 * read without building the view model.
 */
package com.renlabex.education.android.ui.educatorselector;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareDraftEducatorSelectorViewModelImpl_HiltModules {
  /**
   * Not instantiable; the class exists only to hold the two nested modules.
   */
  private ShareDraftEducatorSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareDraftEducatorSelectorViewModelImpl.class)
    public abstract ViewModel binds(ShareDraftEducatorSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareDraftEducatorSelectorViewModelImpl.class)
    public static boolean provide() {
      // Only the presence of this entry under the class key is meaningful, not the value.
      return true;
    }
  }
}
