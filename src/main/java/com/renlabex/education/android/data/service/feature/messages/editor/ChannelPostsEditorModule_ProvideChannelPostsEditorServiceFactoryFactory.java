/*
 * Builds the ChannelPostsEditorService.Factory at the middle of the editor wiring shown. It
 * consumes the detail, content, media-internal, information and settings factories, each produced
 * by a sibling class in this package, and its own output is what the preload factory class takes.
 * The module and six providers are stored at construction. Each get() resolves all six in
 * parameter order and passes them to ChannelPostsEditorModule. The static provide method makes
 * that module call alone and turns a null result into an exception.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService;
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService;
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal;
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory implements Factory<ChannelPostsEditorService.Factory> {
  private final ChannelPostsEditorModule module;

  /**
   * The only dependency here that is not a sub-factory. The module receives it directly alongside
   * the five factories.
   */
  private final Provider<SessionService> sessionServiceProvider;

  /**
   * This and the four Provider fields below each yield a factory rather than a service, so the
   * module receives factories, not services built from them.
   */
  private final Provider<ChannelPostsEditorDetailService.Factory> detailServiceFactoryProvider;

  private final Provider<ChannelPostsEditorContentService.Factory> contentServiceFactoryProvider;

  private final Provider<ChannelPostsEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider;

  private final Provider<ChannelPostsEditorInformationService.Factory> informationServiceFactoryProvider;

  private final Provider<ChannelPostsEditorSettingsService.Factory> settingsServiceFactoryProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<ChannelPostsEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<ChannelPostsEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<ChannelPostsEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<ChannelPostsEditorSettingsService.Factory> settingsServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.detailServiceFactoryProvider = detailServiceFactoryProvider;
    this.contentServiceFactoryProvider = contentServiceFactoryProvider;
    this.mediaServiceInternalFactoryProvider = mediaServiceInternalFactoryProvider;
    this.informationServiceFactoryProvider = informationServiceFactoryProvider;
    this.settingsServiceFactoryProvider = settingsServiceFactoryProvider;
  }

  @Override
  public ChannelPostsEditorService.Factory get() {
    // One get() performs six provider lookups, left to right as written. If any lookup throws, for
    // example because a sub-factory's own provides method returned null, the later lookups are
    // skipped and the module is never called. Nothing is cached, so each call can produce a new
    // editor factory.
    return provideChannelPostsEditorServiceFactory(module, sessionServiceProvider.get(), detailServiceFactoryProvider.get(), contentServiceFactoryProvider.get(), mediaServiceInternalFactoryProvider.get(), informationServiceFactoryProvider.get(), settingsServiceFactoryProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory create(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<ChannelPostsEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<ChannelPostsEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<ChannelPostsEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<ChannelPostsEditorSettingsService.Factory> settingsServiceFactoryProvider) {
    // Parameters mirror the constructor exactly. Swapping two providers of different factory types
    // would not compile, and this order also fixes the lookup order in get().
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory(module, sessionServiceProvider, detailServiceFactoryProvider, contentServiceFactoryProvider, mediaServiceInternalFactoryProvider, informationServiceFactoryProvider, settingsServiceFactoryProvider);
  }

  public static ChannelPostsEditorService.Factory provideChannelPostsEditorServiceFactory(
      ChannelPostsEditorModule instance, SessionService sessionService,
      ChannelPostsEditorDetailService.Factory detailServiceFactory,
      ChannelPostsEditorContentService.Factory contentServiceFactory,
      ChannelPostsEditorMediaServiceInternal.Factory mediaServiceInternalFactory,
      ChannelPostsEditorInformationService.Factory informationServiceFactory,
      ChannelPostsEditorSettingsService.Factory settingsServiceFactory) {
    // Sub-factories reach the module in the order they arrive. A null return from the module
    // raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorServiceFactory(sessionService, detailServiceFactory, contentServiceFactory, mediaServiceInternalFactory, informationServiceFactory, settingsServiceFactory));
  }
}
