/*
 * Registers ActivityStreamViewModelImpl in Hilt's view-model maps under a lazy class key.
 * BindsModule adds the instance to the ViewModel map, and KeyModule adds a true entry under the
 * same key.
 */
package renlabex.ui.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivityStreamViewModelImpl_HiltModules {
  private ActivityStreamViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActivityStreamViewModelImpl.class)
    public abstract ViewModel binds(ActivityStreamViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivityStreamViewModelImpl.class)
    public static boolean provide() {
      // Constant true; the entry exists to register the class key.
      return true;
    }
  }
}
