/*
 * Wires the channel post editor's services for Dagger, with one factory provider per service type.
 * The preload factory passes each instance token to createOrResolve, and the service it builds
 * asks the editor service factory for a full editor. That editor receives the information, detail,
 * content, media and settings factories. Their signatures set a build order: information comes
 * from the post descriptor, settings and media take it, and detail and content also need settings
 * or media, so those must exist first. Every factory other than the preload one builds a new
 * implementation on each create call.
 */
package renlabex.data.service.feature.messages.editor

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentServiceImpl
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailServiceImpl
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceImpl
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsServiceImpl
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
internal class ChannelPostsEditorModule {

    /**
     * The provider is unscoped, so by Dagger's rules each injection site gets its own factory
     * object, and with it its own WeakFactory.
     */
    @Provides
    fun provideChannelPostsEditorPreloadServiceFactory(
        channelPostsEditorServiceFactory: ChannelPostsEditorService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorPreloadService.Factory {
        // The anonymous object is both the WeakFactory keyed by instance token and the public
        // Factory interface, so callers only see create.
        return object :
            WeakFactory<ChannelPostsEditorInstanceToken, ChannelPostsEditorPreloadService>(),
            ChannelPostsEditorPreloadService.Factory {

            override fun create(instanceToken: ChannelPostsEditorInstanceToken): ChannelPostsEditorPreloadService {
                // The whole token, including its instance token, is handed to createOrResolve, but
                // only the token's type reaches the implementation. Whether the lambda runs for a
                // given token is decided by createOrResolve alone.
                return createOrResolve(instanceToken) {
                    ChannelPostsEditorPreloadServiceImpl(
                        type = instanceToken.type,
                        channelPostsEditorServiceFactory = channelPostsEditorServiceFactory,
                        sessionService = sessionService,
                        backgroundScheduler = backgroundScheduler
                    )
                }
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorServiceFactory(
        sessionService: SessionService,
        detailServiceFactory: ChannelPostsEditorDetailService.Factory,
        contentServiceFactory: ChannelPostsEditorContentService.Factory,
        mediaServiceInternalFactory: ChannelPostsEditorMediaServiceInternal.Factory,
        informationServiceFactory: ChannelPostsEditorInformationService.Factory,
        settingsServiceFactory: ChannelPostsEditorSettingsService.Factory
    ): ChannelPostsEditorService.Factory {
        // The editor service factory gets every sub-factory rather than finished services, so it
        // can build them in the order their constructors require.
        return object : ChannelPostsEditorService.Factory {
            override fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorService {
                // A new editor is built on each call, so two calls with the same descriptor give
                // two separate editors.
                return ChannelPostsEditorServiceImpl(
                    belnoTroPostDescriptor = belnoTroPostDescriptor,
                    sessionService = sessionService,
                    detailServiceFactory = detailServiceFactory,
                    contentServiceFactory = contentServiceFactory,
                    mediaServiceInternalFactory = mediaServiceInternalFactory,
                    informationServiceFactory = informationServiceFactory,
                    settingsServiceFactory = settingsServiceFactory
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorDetailServiceFactory(
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorDetailService.Factory {
        // The detail service is built from the information and settings services it is given,
        // which the caller must create first.
        return object : ChannelPostsEditorDetailService.Factory {
            override fun create(
                informationService: ChannelPostsEditorInformationService,
                settingsService: ChannelPostsEditorSettingsService
            ): ChannelPostsEditorDetailService {
                return ChannelPostsEditorDetailServiceImpl(
                    informationService = informationService,
                    settingsService = settingsService,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorContentServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorContentService.Factory {
        // The content service depends on the media service built from the same information
        // service, so media has to be created before content.
        return object : ChannelPostsEditorContentService.Factory {
            override fun create(
                informationService: ChannelPostsEditorInformationService,
                mediaService: ChannelPostsEditorMediaServiceInternal
            ): ChannelPostsEditorContentService {
                // The context comes from the application qualifier, so the content service never
                // holds an activity.
                return ChannelPostsEditorContentServiceImpl(
                    context = context,
                    sessionService = sessionService,
                    informationService = informationService,
                    mediaService = mediaService,
                    htmlParser = htmlParser,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorMediaServiceInternalFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorMediaServiceInternal.Factory {
        // The media factory returns the internal media type, which is what the content factory
        // takes as input.
        return object : ChannelPostsEditorMediaServiceInternal.Factory {
            override fun create(
                informationService: ChannelPostsEditorInformationService
            ): ChannelPostsEditorMediaServiceInternal {
                return ChannelPostsEditorMediaServiceImpl(
                    sessionService = sessionService,
                    informationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorInformationServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorInformationService.Factory {
        // The information service is the only sub-service built straight from the post descriptor;
        // the other factories all start from it.
        return object : ChannelPostsEditorInformationService.Factory {
            override fun create(
                belnoTroPostDescriptor: BelnoTroPostDescriptor
            ): ChannelPostsEditorInformationService {
                return ChannelPostsEditorInformationServiceImpl(
                    belnoTroPostDescriptor = belnoTroPostDescriptor,
                    sessionService = sessionService,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorSettingsServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorSettingsService.Factory {
        return object : ChannelPostsEditorSettingsService.Factory {
            /**
             * The settings service is built from the information service, and the detail factory
             * then takes it as an input.
             */
            override fun create(informationService: ChannelPostsEditorInformationService): ChannelPostsEditorSettingsService {
                return ChannelPostsEditorSettingsServiceImpl(
                    sessionService = sessionService,
                    informationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }
}
