/*
 * Builds the channel post editor's sub-services from one information service created for the post
 * descriptor. Settings feed the detail service, and the internal media service feeds the content
 * service. All five sub-services start and stop together with this feature scope. Saving uses the
 * posts save service of the first active education session value.
 */
package renlabex.data.service.feature.messages.editor

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import timber.log.Timber

class ChannelPostsEditorServiceImpl(
        override val belnoTroPostDescriptor: BelnoTroPostDescriptor,
        private val sessionService: SessionService,
        detailServiceFactory: ChannelPostsEditorDetailService.Factory,
        contentServiceFactory: ChannelPostsEditorContentService.Factory,
        mediaServiceInternalFactory: ChannelPostsEditorMediaServiceInternal.Factory,
        informationServiceFactory: ChannelPostsEditorInformationService.Factory,
        settingsServiceFactory: ChannelPostsEditorSettingsService.Factory) :
    FeatureScopedService(),
    ChannelPostsEditorService {

    /**
     * Every other factory takes this information service, so it must be created before the fields
     * below. The order of these fields follows their dependencies.
     */
    private val informationService = informationServiceFactory.create(belnoTroPostDescriptor)
    private val mediaServiceInternal = mediaServiceInternalFactory.create(informationService)
    /**
     * This is the same instance as mediaServiceInternal, exposed through the public interface,
     * while the content service receives the internal one.
     */
    override val mediaService: ChannelPostsEditorMediaService = mediaServiceInternal
    override val settingsService = settingsServiceFactory.create(informationService)
    override val detailService = detailServiceFactory.create(informationService, settingsService)
    override val contentService = contentServiceFactory.create(informationService, mediaServiceInternal)

    /**
     * Reads only the first session value. If that value is null, filterNull drops it and
     * singleOrError fails with NoSuchElementException instead of waiting for a later session. The
     * Single is cold, so each subscription reads the session again.
     */
    private val saveServiceSingle = sessionService.activeEducationSessionObservable
        .take(1)
        .filterNull()
        .map { it.postsSaveService }
        .singleOrError()

    /**
     * The information service starts first, ahead of the services built on it, and stops first in
     * onStop as well.
     */
    override fun onStart() {
        informationService.start()
        detailService.start()
        contentService.start()
        mediaService.start()
        settingsService.start()
    }

    override fun onStop() {
        informationService.stop()
        detailService.stop()
        contentService.stop()
        mediaService.stop()
        settingsService.stop()
    }

    /**
     * Each call subscribes anew and saves once. A missing session or a save error is only logged.
     */
    override fun saveAndSubmit() {
        saveServiceSingle.subscribe(
                { it.save(belnoTroPostDescriptor) },
                { Timber.e(it, "Failed to save post") }
        )
    }
}
