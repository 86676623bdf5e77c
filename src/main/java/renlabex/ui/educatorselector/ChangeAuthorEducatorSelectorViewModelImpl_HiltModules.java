/*
 * Registers ChangeAuthorEducatorSelectorViewModelImpl in two Dagger maps under the same lazy class
 * key. KeyModule adds a boolean entry, and BindsModule adds the implementation typed as ViewModel.
 */
package renlabex.ui.educatorselector;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeAuthorEducatorSelectorViewModelImpl_HiltModules {
  private ChangeAuthorEducatorSelectorViewModelImpl_HiltModules() {}

  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ChangeAuthorEducatorSelectorViewModelImpl.class)
    public static boolean provide() {
      // The value carries no data; only the presence of this class key in the map matters.
      return true;
    }

    private KeyModule() {}
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ChangeAuthorEducatorSelectorViewModelImpl.class)
    public abstract ViewModel binds(ChangeAuthorEducatorSelectorViewModelImpl vm);

    private BindsModule() {}
  }
}
