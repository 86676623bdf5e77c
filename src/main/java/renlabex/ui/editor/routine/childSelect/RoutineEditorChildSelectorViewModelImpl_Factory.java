/*
 * Constructs RoutineEditorChildSelectorViewModelImpl through Dagger from three providers: the
 * application, the saved-state handle and the routine event editor service factory. The
 * constructor and create() only keep the providers. get() resolves all three at call time and
 * forwards them to newInstance, which invokes the constructor. Because nothing is cached here,
 * every get() call yields a fresh view model built from freshly resolved dependencies.
 */
package renlabex.ui.editor.routine.childSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.routines.editor.RoutinesEventEditorService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RoutineEditorChildSelectorViewModelImpl_Factory implements Factory<RoutineEditorChildSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider;

  public RoutineEditorChildSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public RoutineEditorChildSelectorViewModelImpl get() {
    // Providers are queried in the constructor's parameter order. An exception from any of them
    // propagates out of get(), and no view model is produced.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutineEditorChildSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider) {
    return new RoutineEditorChildSelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, serviceFactoryProvider);
  }

  // Bypasses the providers entirely, which lets a caller build the view model from dependencies it
  // already has.
  public static RoutineEditorChildSelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, RoutinesEventEditorService.Factory serviceFactory) {
    return new RoutineEditorChildSelectorViewModelImpl(application, savedStateHandle, serviceFactory);
  }
}
