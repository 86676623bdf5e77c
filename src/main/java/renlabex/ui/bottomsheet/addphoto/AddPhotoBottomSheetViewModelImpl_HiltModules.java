/*
 * Registers AddPhotoBottomSheetViewModelImpl under its class key in two maps. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package renlabex.ui.bottomsheet.addphoto;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddPhotoBottomSheetViewModelImpl_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules and is never instantiated.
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
    public abstract ViewModel binds(AddPhotoBottomSheetViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddPhotoBottomSheetViewModelImpl.class)
    public static boolean provide() {
      // The constant value matters less than the presence of the entry under this key.
      return true;
    }
  }
}
