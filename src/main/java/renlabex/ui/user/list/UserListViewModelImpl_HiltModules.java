/*
 * Registers UserListViewModelImpl in Hilt's view model maps in two halves. One module binds the
 * class as a ViewModel, and the other records its class key with the value true.
 */
package renlabex.ui.user.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserListViewModelImpl_HiltModules {
  /**
   * A private constructor blocks instantiation, since the class only groups the two modules.
   */
  private UserListViewModelImpl_HiltModules() {  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {  }

    @Binds
    @IntoMap
    @LazyClassKey(UserListViewModelImpl.class)
    public abstract ViewModel binds(UserListViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {  }

    @Provides
    @IntoMap
    @LazyClassKey(UserListViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
