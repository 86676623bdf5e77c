/*
 * Builds RoutineEditorViewModelImpl instances for Dagger from three stored providers. Each get()
 * call asks every provider for a value and passes the three values to newInstance, which calls the
 * view model constructor. The argument order is always application, saved-state handle, then
 * service factory. create only wraps the providers in a new factory. newInstance can also be
 * called directly with values already in hand.
 */
package com.renlabex.education.android.ui.editor.routine;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoutineEditorViewModelImpl_Factory implements Factory<RoutineEditorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Holds a provider of RoutinesEventEditorService.Factory, not of the service itself, and hands
  // that factory to the view model.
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
    // Every call builds a new view model, and the providers are queried at this moment rather than
    // when the factory was built.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutineEditorViewModelImpl_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventEditorService.Factory> serviceFactoryProvider) {
    return new RoutineEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, serviceFactoryProvider);
  }

  public static RoutineEditorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, RoutinesEventEditorService.Factory serviceFactory) {
    // The argument order must match the constructor's parameters, so any change to that
    // constructor also needs this call and get() changed to match.
    return new RoutineEditorViewModelImpl(application, savedStateHandle, serviceFactory);
  }
}
