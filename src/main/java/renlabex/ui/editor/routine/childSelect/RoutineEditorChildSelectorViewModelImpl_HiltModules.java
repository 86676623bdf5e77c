/*
 * Puts RoutineEditorChildSelectorViewModelImpl under one class key in two Dagger maps. KeyModule
 * contributes the boolean marker true, and BindsModule contributes the implementation bound as a
 * ViewModel.
 */
package renlabex.ui.editor.routine.childSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutineEditorChildSelectorViewModelImpl_HiltModules {
  private RoutineEditorChildSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutineEditorChildSelectorViewModelImpl.class)
    public static boolean provide() {
      // The constant carries no information; the map entry only records that this key is present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutineEditorChildSelectorViewModelImpl.class)
    public abstract ViewModel binds(RoutineEditorChildSelectorViewModelImpl viewModel);
  }
}
