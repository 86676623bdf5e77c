/*
 * Wires the channel-post editor for dependency injection: each provider returns a factory object
 * that captures injected collaborators and builds an implementation on demand. The editor service
 * factory receives the information, media, content, detail and settings factories, and their
 * create signatures fix an order: an information service comes from a post descriptor first, media
 * and settings services are built from it, content needs information plus media, and detail needs
 * information plus settings. The preload factory sits above all of this, handing each preload
 * service the editor service factory so it can build an editor once a descriptor is ready.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import android.content.Context
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentServiceImpl
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailServiceImpl
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceImpl
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsServiceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler

@Module
class ChannelPostsEditorModule {

    @Provides
    fun provideChannelPostsEditorPreloadServiceFactory(
        channelPostsEditorServiceFactory: ChannelPostsEditorService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): ChannelPostsEditorPreloadService.Factory {
        // One preload service per instance token, shared while still referenced
        return object : WeakFactory<ChannelPostsEditorInstanceToken, ChannelPostsEditorPreloadService>(),
                ChannelPostsEditorPreloadService.Factory {
            override fun create(instanceToken: ChannelPostsEditorInstanceToken): ChannelPostsEditorPreloadService {
                // Only the token's type is passed to the implementation; the whole token is the
                // key handed to createOrResolve, so the token decides what may be reused and the
                // lambda decides what is built.
                return createOrResolve(instanceToken) {
                    ChannelPostsEditorPreloadServiceImpl(
                            instanceToken.type,
                            channelPostsEditorServiceFactory,
                            sessionService,
                            backgroundScheduler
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
        return object : ChannelPostsEditorService.Factory {
            /**
             * No caching here: every call builds a fresh editor service, even for an equal
             * descriptor, so a caller that needs one shared editor must keep the instance, as the
             * preload service does in its own field.
             */
            override fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorService {
                return ChannelPostsEditorServiceImpl(
                        belnoTroPostDescriptor,
                        sessionService,
                        detailServiceFactory,
                        contentServiceFactory,
                        mediaServiceInternalFactory,
                        informationServiceFactory,
                        settingsServiceFactory
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorDetailServiceFactory(backgroundScheduler: Scheduler): ChannelPostsEditorDetailService.Factory {
        return object : ChannelPostsEditorDetailService.Factory {
            /**
             * The detail service does not build its own collaborators; the caller must already
             * hold the information and settings services for the same post and pass them in, so
             * those parts are shared rather than duplicated.
             */
            override fun create(
                    informationService: ChannelPostsEditorInformationService,
                    settingsService: ChannelPostsEditorSettingsService
            ): ChannelPostsEditorDetailService {
                return ChannelPostsEditorDetailServiceImpl(
                        informationService,
                        settingsService,
                        backgroundScheduler
                )
            }
        }
    }

    /**
     * Takes the application context rather than an activity context, so a content service that
     * outlives a screen does not keep that screen alive; every content service from this factory
     * gets the same injected parser and scheduler.
     */
    @Provides
    fun provideChannelPostsEditorContentServiceFactory(
            @ApplicationContext context: Context,
            sessionService: SessionService,
            htmlParser: HtmlParser,
            backgroundScheduler: Scheduler
    ): ChannelPostsEditorContentService.Factory {
        return object : ChannelPostsEditorContentService.Factory {
            override fun create(
                    informationService: ChannelPostsEditorInformationService,
                    mediaService: ChannelPostsEditorMediaServiceInternal
            ): ChannelPostsEditorContentService {
                return ChannelPostsEditorContentServiceImpl(
                        context,
                        sessionService,
                        informationService,
                        mediaService,
                        htmlParser,
                        backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorMediaServiceInternalFactory(
            sessionService: SessionService,
            backgroundScheduler: Scheduler
    ): ChannelPostsEditorMediaServiceInternal.Factory {
        return object : ChannelPostsEditorMediaServiceInternal.Factory {
            /**
             * Media depends only on the information service, so it can be built right after it and
             * then handed to the content factory.
             */
            override fun create(informationService: ChannelPostsEditorInformationService): ChannelPostsEditorMediaServiceInternal {
                return ChannelPostsEditorMediaServiceImpl(sessionService, informationService, backgroundScheduler)
            }
        }
    }

    @Provides
    fun provideChannelPostsEditorInformationServiceFactory(
            sessionService: SessionService,
            backgroundScheduler: Scheduler
    ): ChannelPostsEditorInformationService.Factory {
        return object : ChannelPostsEditorInformationService.Factory {
            /**
             * Alone among the sub-factories this one takes the post descriptor directly; every
             * other editor part reaches post details through the information service it produces.
             */
            override fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorInformationService {
                return ChannelPostsEditorInformationServiceImpl(
                        belnoTroPostDescriptor,
                        sessionService,
                        backgroundScheduler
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
             * Settings is built from the information service only, and must exist before a detail
             * service can be created.
             */
            override fun create(informationService: ChannelPostsEditorInformationService): ChannelPostsEditorSettingsService {
                return ChannelPostsEditorSettingsServiceImpl(
                        sessionService,
                        informationService,
                        backgroundScheduler
                )
            }
        }
    }
}
