/*
 * Builds RoutineEditorChildSelectorViewModelImpl instances for Dagger from three stored providers.
 * Each get() asks every provider for a value and passes the application, saved-state handle and
 * service factory, in that order, to newInstance, which calls the constructor. create wraps the
 * providers in a new factory. newInstance lets a caller build the view model from values it
 * already holds.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoutineEditorChildSelectorViewModelImpl_Factory implements Factory<RoutineEditorChildSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Holds a provider of RoutinesEventEditorService.Factory, not of a service, and that factory is
  // what the view model receives.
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
    // Every call creates a separate view model, and the providers are asked for their values now
    // rather than when this factory was built.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutineEditorChildSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider) {
    return new RoutineEditorChildSelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, serviceFactoryProvider);
  }

  public static RoutineEditorChildSelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, RoutinesEventEditorService.Factory serviceFactory) {
    // The argument order must track the constructor's parameter list, so a change to that
    // constructor also needs this line and get() updated.
    return new RoutineEditorChildSelectorViewModelImpl(application, savedStateHandle, serviceFactory);
  }
}
