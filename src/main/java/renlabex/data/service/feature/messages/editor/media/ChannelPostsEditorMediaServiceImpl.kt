/*
 * Manages media for a channel-post editor: it mirrors the editor's existing media, turns URI
 * preparations into uploads linked to the post, cancels uploads and supplies previews. Upload and
 * database work go through the active education session, and each call re-reads it, so nothing
 * happens while no session is active. Requests enter through the relays and are processed by
 * pipelines wired in onStart. Results of attach come out on attachedMediaObservable.
 */
package renlabex.data.service.feature.messages.editor.media

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import belnoTro.data.BelnoTroPostMediaUpload
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.api.model.entity.Media
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.media.ConcreteUploadingMediumPreview
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

internal class ChannelPostsEditorMediaServiceImpl(
    private val sessionService: SessionService,
    private val informationService: ChannelPostsEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : ChannelPostsEditorMediaServiceInternal, FeatureScopedService() {
    /**
     * Holds the editor's current media keyed by Media.id. It starts empty and is reset to empty in
     * onStop.
     */
    private val mediaRelay =
        BehaviorRelay.createDefault(ServiceValues.empty<String, Media>())
    /**
     * A PublishRelay only delivers to current subscribers, so attach requests made before onStart
     * subscribes are lost.
     */
    private val attachMediaRelay =
        PublishRelay.create<Pair<List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>()
    private val cancelMediaRelay =
        PublishRelay.create<MediaUploadDescriptor>()
    /**
     * Emits each attached batch as the focused element paired with its descriptors and type hints,
     * once the database links are written.
     */
    private val forwardAttachMediaRelay =
        PublishRelay.create<Pair<ChannelPostsEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>()

    override val belnoTroPostDescriptor: BelnoTroPostDescriptor = informationService.belnoTroPostDescriptor
    /**
     * Waits for the next non-null session and skips the emissions that are null.
     */
    private val databaseObservable = sessionService
        .activeEducationSessionObservable
        .filterNull()
        .map { it.database }

    private val uploadServiceObservable: Observable<MediaUploadServiceInternal> = sessionService
        .activeEducationSessionObservable
        .filterNull()
        .map { it.uploadService }

    override val attachedMediaObservable: Observable<Pair<ChannelPostsEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> =
        forwardAttachMediaRelay

    override fun onStart() {
        // Re-keys every media list from the information service so previews can look up an item by
        // key.
        informationService.mediaObservable
            .map { ServiceValues(it, Media::id) }
            .subscribe(mediaRelay)
            .autoDispose(this)

        // switchMap disposes the pipeline for the previous upload service when the session
        // changes, which drops batches still being prepared. flatMap runs batches at once, so
        // batches can come out in a different order than they were attached.
        uploadServiceObservable
            .switchMap { uploadService ->
                attachMediaRelay
                    .flatMap { (media, messageElement) ->
                        Observable.zip(
                            media.map { preparation ->
                                uploadService.prepare(preparation, true, MediaUploadLifetime.Long, false)
                                    .toObservable()
                                    .subscribeOn(backgroundScheduler)
                                    .map { (it to preparation.typeHint) }
                            }
                        ) { descriptors ->
                            @Suppress("UNCHECKED_CAST")
                            messageElement to (descriptors.toList() as List<Pair<MediaUploadDescriptor, MediaUploadType>>)
                        }
                            .onErrorComplete()
                    }
                    .flatMap { (messageElement, descriptors) ->
                        databaseObservable
                            .take(1)
                            .observeOn(backgroundScheduler)
                            .doOnNext { database ->
                                database.transaction {
                                    // One transaction per batch, so either every descriptor in the
                                    // batch is linked to the post or none is. For example, three
                                    // prepared URIs insert three rows sharing
                                    // belnoTroPostDescriptor.id.
                                    for ((descriptor, _) in descriptors) {
                                        // If the database step fails, onErrorComplete drops the
                                        // batch from attachedMediaObservable without stopping the
                                        // pipeline. The prepared uploads are still left behind.
                                        database.belnoTroPostMediaUploadQueries.insert(
                                            BelnoTroPostMediaUpload(
                                                editor_channel_post_id = belnoTroPostDescriptor.id,
                                                media_upload_id = descriptor.id
                                            )
                                        )
                                    }
                                }
                            }
                            .map { messageElement to descriptors }
                            .onErrorComplete()
                    }
            }
            .subscribe(forwardAttachMediaRelay)
            .autoDispose(this)

        // Each cancel takes one upload service. If no session is active, the delete waits until
        // one appears.
        cancelMediaRelay
            .flatMap { uploadDescriptor ->
                uploadServiceObservable.take(1).map { it to uploadDescriptor }
            }.subscribe { (uploadService, uploadDescriptor) ->
                uploadService.delete(uploadDescriptor)
            }.autoDispose(this)
    }

    override fun onStop() {
        // Clears the media so lookups for Existing previews find nothing and stop emitting.
        mediaRelay.accept(ServiceValues.empty())
    }

    override fun cancel(descriptor: MediaUploadDescriptor) {
        cancelMediaRelay.accept(descriptor)
    }

    override fun attach(
        media: List<UriPreparation>,
        focused: ChannelPostsEditorElementDescriptor?
    ) {
        // The focused element can be null. It is passed through unchanged with the resulting
        // descriptors.
        attachMediaRelay.accept(media to focused)
    }

    /**
     * Prepares a single upload with the same settings as attach, then links it to the post. The
     * Single fails if the session stream completes before giving an upload service.
     */
    override fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor> =
        uploadServiceObservable
            .take(1)
            .singleOrError()
            .flatMap { uploadService -> uploadService.prepare(uri, true, MediaUploadLifetime.Long, false) }
            .flatMap { uploadDescriptor ->
                databaseObservable
                    .take(1)
                    .observeOn(backgroundScheduler)
                    .doOnNext { database ->
                        database.transaction {
                            // The insert runs on the background scheduler inside a transaction.
                            // Errors from this step are mapped by catchErrorAsDataError.
                            database.belnoTroPostMediaUploadQueries.insert(
                                BelnoTroPostMediaUpload(
                                    editor_channel_post_id = belnoTroPostDescriptor.id,
                                    media_upload_id = uploadDescriptor.id,
                                )
                            )
                        }
                    }
                    .map { uploadDescriptor }
                    .singleOrError()
                    .catchErrorAsDataError()
            }

    /**
     * Picks the preview source from the kind of descriptor. Existing media count as already saved
     * and uploaded with no error. Uploading media are reported by the upload service.
     */
    override fun mediumPreviewObservable(descriptor: ChannelPostsEditorMediumDescriptor): Observable<UploadingMediumPreview> =
        when (descriptor) {
            is ChannelPostsEditorMediumDescriptor.Existing ->
                mediaRelay
                    .map { mediaValues ->
                        mediaValues.map[descriptor.key].toOptional()
                    }
                    .filterNull()
                    .distinctUntilChanged()
                    .map { media ->
                        ConcreteUploadingMediumPreview(
                            mediumPreview = media.concreteMediumPreview,
                            savedObservable = Observable.just(true),
                            uploadedObservable = Observable.just(true),
                            errorObservable = Observable.just(Optional.empty()),
                        )
                    }

            is ChannelPostsEditorMediumDescriptor.Uploading -> {
                // When the session changes, switchMap moves the preview to the new upload service
                // and drops the one from the old service.
                uploadServiceObservable.switchMap {
                    it.mediumPreviewObservable(descriptor.descriptor)
                }
            }
        }
}
