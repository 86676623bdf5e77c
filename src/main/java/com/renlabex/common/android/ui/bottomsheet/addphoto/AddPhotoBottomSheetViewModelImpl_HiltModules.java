/*
 * Registers AddPhotoBottomSheetViewModelImpl in two maps keyed by its class. BindsModule adds the
 * view model as a ViewModel, and KeyModule adds a true flag under the same key, so the two entries
 * line up.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddPhotoBottomSheetViewModelImpl_HiltModules {
  /**
   * The private constructor blocks instantiation, because the class only groups the nested
   * modules.
   */
  private AddPhotoBottomSheetViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddPhotoBottomSheetViewModelImpl.class)
    public abstract ViewModel binds(AddPhotoBottomSheetViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddPhotoBottomSheetViewModelImpl.class)
    public static boolean provide() {
      // The value is always true, so only the key carries meaning.
      return true;
    }
  }
}
