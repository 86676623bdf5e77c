/*
 * Builds ChannelEditorClassroomSelectorViewModelImpl instances for Dagger from three held
 * providers: the Application, a SavedStateHandle and a SelectClassroomService.Factory. Each get
 * call reads every provider once, in constructor order, and hands the values to newInstance. The
 * static create method wraps ready providers in a new factory, while newInstance builds the view
 * model straight from values that already exist.
 */
package renlabex.ui.editor.channel.roomSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.classroom.select.SelectClassroomService;

public final class ChannelEditorClassroomSelectorViewModelImpl_Factory implements Factory<ChannelEditorClassroomSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SelectClassroomService.Factory> selectServiceFactoryProvider;

  public ChannelEditorClassroomSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SelectClassroomService.Factory> selectServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.selectServiceFactoryProvider = selectServiceFactoryProvider;
  }

  @Override
  public ChannelEditorClassroomSelectorViewModelImpl get() {
    // Providers are read on every call and nothing is cached here, so whether the Application,
    // SavedStateHandle or service factory is shared or new depends on how each provider is scoped.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), selectServiceFactoryProvider.get());
  }

  public static ChannelEditorClassroomSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SelectClassroomService.Factory> selectServiceFactoryProvider) {
    return new ChannelEditorClassroomSelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, selectServiceFactoryProvider);
  }

  /**
   * Argument order must match the view model constructor; all three parameters are passed through
   * unchanged.
   */
  public static ChannelEditorClassroomSelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, SelectClassroomService.Factory selectServiceFactory) {
    return new ChannelEditorClassroomSelectorViewModelImpl(application, savedStateHandle, selectServiceFactory);
  }
}
