/*
 * Holds two Dagger modules keyed by BaseErrorDialogViewModel through LazyClassKey, which keys by
 * the class name as a string. BindsModule adds the view model to the ViewModel map, and KeyModule
 * adds true under that same key.
 */
package renlabex.ui.show;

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
    public abstract ViewModel binds(BaseErrorDialogViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BaseErrorDialogViewModel.class)
    public static boolean provide() {
      // Constant flag, so only the key carries meaning.
      return true;
    }
  }
}
