/*
 * Registers RoutineEditorViewModelImpl in two class-keyed Dagger maps. KeyModule adds a marker
 * entry whose value is true, and BindsModule maps the same class key to the implementation,
 * exposed as a ViewModel.
 */
package renlabex.ui.editor.routine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutineEditorViewModelImpl_HiltModules {
  private RoutineEditorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutineEditorViewModelImpl.class)
    public static boolean provide() {
      // Only the presence of the entry matters, so the value is the constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutineEditorViewModelImpl.class)
    public abstract ViewModel binds(RoutineEditorViewModelImpl viewModel);
  }
}
