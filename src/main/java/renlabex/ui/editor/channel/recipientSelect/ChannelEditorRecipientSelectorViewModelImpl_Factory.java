/*
 * Builds ChannelEditorRecipientSelectorViewModelImpl instances for Dagger from three providers:
 * the application, a saved state handle and a MessagesSelectRecipientsService factory. create()
 * only stores the providers. Each get() resolves all three in constructor order and passes them to
 * newInstance, which calls the view model constructor directly.
 */
package renlabex.ui.editor.channel.recipientSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService;

public final class ChannelEditorRecipientSelectorViewModelImpl_Factory implements Factory<ChannelEditorRecipientSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies a factory rather than a built service; the view model receives the factory itself as
   * its third argument.
   */
  private final Provider<MessagesSelectRecipientsService.Factory> recipientsServiceFactoryProvider;

  public ChannelEditorRecipientSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MessagesSelectRecipientsService.Factory> recipientsServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.recipientsServiceFactoryProvider = recipientsServiceFactoryProvider;
  }

  @Override
  public ChannelEditorRecipientSelectorViewModelImpl get() {
    // Providers are read on every call, so each get() constructs a new view model and takes fresh
    // values from providers that are not scoped; no instance is cached in this factory.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), recipientsServiceFactoryProvider.get());
  }

  public static ChannelEditorRecipientSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MessagesSelectRecipientsService.Factory> recipientsServiceFactoryProvider) {
    return new ChannelEditorRecipientSelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, recipientsServiceFactoryProvider);
  }

  /**
   * Static path for callers that already hold all three values. The argument order must match the
   * view model constructor.
   */
  public static ChannelEditorRecipientSelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      MessagesSelectRecipientsService.Factory recipientsService) {
    return new ChannelEditorRecipientSelectorViewModelImpl(application, savedStateHandle, recipientsService);
  }
}
