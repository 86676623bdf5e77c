/*
 * Builds RoutineEditorViewModelImpl instances through Dagger. create() only stores the three
 * providers and resolves nothing. Each get() then asks those providers for the application, the
 * saved-state handle and the editor service factory, and passes them to newInstance, which calls
 * the constructor. Dependencies are therefore fetched at get() time, once for each view model
 * built.
 */
package renlabex.ui.editor.routine;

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
public final class RoutineEditorViewModelImpl_Factory implements Factory<RoutineEditorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider;

  public RoutineEditorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public RoutineEditorViewModelImpl get() {
    // Arguments are resolved in constructor order. If a provider throws, the exception leaves
    // get() before any view model is created.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutineEditorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider) {
    return new RoutineEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, serviceFactoryProvider);
  }

  // Static, so a caller that already holds the three dependencies can build the view model without
  // any providers.
  public static RoutineEditorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, RoutinesEventEditorService.Factory serviceFactory) {
    return new RoutineEditorViewModelImpl(application, savedStateHandle, serviceFactory);
  }
}
