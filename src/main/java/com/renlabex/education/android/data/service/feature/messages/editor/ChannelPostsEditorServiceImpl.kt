/*
 * Builds the channel post editor for one post descriptor by creating a set of sub-services and
 * wiring them together. The information service is built first, because the factories for media,
 * settings, detail and content all receive it. Detail also receives settings, and content receives
 * the internal media service. Lifecycle calls go to every sub-service in a fixed order. Saving
 * looks up the save service from the active session and hands it the descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class ChannelPostsEditorServiceImpl(
    override val belnoTroPostDescriptor: BelnoTroPostDescriptor,
    private val sessionService: SessionService,
    detailServiceFactory: ChannelPostsEditorDetailService.Factory,
    contentServiceFactory: ChannelPostsEditorContentService.Factory,
    mediaServiceInternalFactory: ChannelPostsEditorMediaServiceInternal.Factory,
    informationServiceFactory: ChannelPostsEditorInformationService.Factory,
    settingsServiceFactory: ChannelPostsEditorSettingsService.Factory,
) : FeatureScopedService(), ChannelPostsEditorService {

    /**
     * Every later initializer reads this field, so it must stay declared above them.
     */
    private val informationService: ChannelPostsEditorInformationService = informationServiceFactory.create(belnoTroPostDescriptor)
    private val mediaServiceInternal: ChannelPostsEditorMediaServiceInternal = mediaServiceInternalFactory.create(informationService)

    /**
     * This is the same object as mediaServiceInternal under its public type, so callers and the
     * content service share one media state.
     */
    override val mediaService: ChannelPostsEditorMediaService = mediaServiceInternal
    override val settingsService: ChannelPostsEditorSettingsService = settingsServiceFactory.create(informationService)
    /**
     * Detail depends on settingsService, so settingsService has to be initialized on the line
     * above.
     */
    override val detailService: ChannelPostsEditorDetailService = detailServiceFactory.create(informationService, settingsService)
    override val contentService: ChannelPostsEditorContentService = contentServiceFactory.create(informationService, mediaServiceInternal)

    /**
     * The Single is lazy, so each subscription reads the session stream's first emission at that
     * moment. If filterNull drops that emission, the stream completes empty and singleOrError
     * fails.
     */
    private val saveServiceSingle: Single<ChannelPostsSaveService> = sessionService.activeEducationSessionObservable
        .take(1)
        .filterNull()
        .map(EducationSession::postsSaveService)
        .singleOrError()

    /**
     * Information starts first, ahead of the services built from it.
     */
    override fun onStart() {
        informationService.start()
        detailService.start()
        contentService.start()
        mediaService.start()
        settingsService.start()
    }

    /**
     * Stop uses the same order as start, not the reverse.
     */
    override fun onStop() {
        informationService.stop()
        detailService.stop()
        contentService.stop()
        mediaService.stop()
        settingsService.stop()
    }

    /**
     * Nothing comes back to the caller, and a failure in the session lookup is only logged.
     */
    override fun saveAndSubmit() {
        saveServiceSingle.subscribe({ saveService ->
            saveService.save(belnoTroPostDescriptor)
        }, { e ->
            Timber.e(e, "Failed to save post")
        })
    }
}
