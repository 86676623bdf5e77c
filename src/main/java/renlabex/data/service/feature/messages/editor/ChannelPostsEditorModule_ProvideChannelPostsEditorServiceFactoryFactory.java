/*
 * Supplies a ChannelPostsEditorService.Factory, assembling it from a SessionService and five
 * sub-factories: detail, content, internal media, information and settings. The detail, content,
 * internal media and information factory types are the ones the other ChannelPostsEditorModule
 * factories here supply. get resolves all six providers in turn and passes them to
 * ChannelPostsEditorModule, so one get call can trigger several further module calls. The
 * constructor and create only store references, and every get call repeats the whole resolution.
 */
package renlabex.data.service.feature.messages.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService;
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService;
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal;
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService;
import renlabex.data.session.SessionService;

/**
 * Consumed by ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory,
 * which takes a ChannelPostsEditorService.Factory provider as input.
 */
public final class ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory implements Factory<ChannelPostsEditorService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Supplies the factory type produced by
   * ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory, which needs
   * only a background scheduler.
   */
  private final Provider<ChannelPostsEditorDetailService.Factory> detailServiceFactoryProvider;

  /**
   * Supplies the factory type produced by
   * ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory, whose inputs
   * include an Android Context and an HtmlParser.
   */
  private final Provider<ChannelPostsEditorContentService.Factory> contentServiceFactoryProvider;

  /**
   * Supplies the factory type produced by
   * ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory.
   */
  private final Provider<ChannelPostsEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider;

  /**
   * Supplies the factory type produced by
   * ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory, a type
   * declared in this package.
   */
  private final Provider<ChannelPostsEditorInformationService.Factory> informationServiceFactoryProvider;

  /**
   * Unlike the four sub-factory providers above, this one's type comes from the settings package,
   * and no factory for it appears here.
   */
  private final Provider<ChannelPostsEditorSettingsService.Factory> settingsServiceFactoryProvider;

  /**
   * Stores the module and six providers without invoking any, so none of the sub-factories is
   * built when this object is created.
   */
  public ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory(
      ChannelPostsEditorModule module,
      Provider<SessionService> sessionServiceProvider,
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
    // Arguments are resolved in parameter order: session service, detail, content, internal media,
    // information, then settings factory. If the content provider throws, for example, the
    // internal media, information and settings providers are not called and the module is skipped.
    return provideChannelPostsEditorServiceFactory(
        module,
        sessionServiceProvider.get(),
        detailServiceFactoryProvider.get(),
        contentServiceFactoryProvider.get(),
        mediaServiceInternalFactoryProvider.get(),
        informationServiceFactoryProvider.get(),
        settingsServiceFactoryProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<ChannelPostsEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<ChannelPostsEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<ChannelPostsEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<ChannelPostsEditorSettingsService.Factory> settingsServiceFactoryProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory(
        module,
        sessionServiceProvider,
        detailServiceFactoryProvider,
        contentServiceFactoryProvider,
        mediaServiceInternalFactoryProvider,
        informationServiceFactoryProvider,
        settingsServiceFactoryProvider);
  }

  /**
   * Takes all six dependencies as plain instances, which lets a caller assemble the editor service
   * factory from sub-factories it already holds. get delegates here.
   */
  public static ChannelPostsEditorService.Factory provideChannelPostsEditorServiceFactory(
      ChannelPostsEditorModule instance,
      SessionService sessionService,
      ChannelPostsEditorDetailService.Factory detailServiceFactory,
      ChannelPostsEditorContentService.Factory contentServiceFactory,
      ChannelPostsEditorMediaServiceInternal.Factory mediaServiceInternalFactory,
      ChannelPostsEditorInformationService.Factory informationServiceFactory,
      ChannelPostsEditorSettingsService.Factory settingsServiceFactory) {
    // The module's result goes through a null check that throws NullPointerException on null, so
    // callers of get and of this method never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorServiceFactory(sessionService, detailServiceFactory, contentServiceFactory, mediaServiceInternalFactory, informationServiceFactory, settingsServiceFactory));
  }
}
