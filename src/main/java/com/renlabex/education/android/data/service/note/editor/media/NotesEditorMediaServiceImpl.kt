/*
 * Tracks media for the note editor of the active education session. It mirrors the information
 * service's media into a relay keyed by id, prepares uploads for attached URIs, and records each
 * upload against the editor's descriptor id in the session database. attach and cancel only push
 * onto relays, and the pipelines built in onStart consume them, so calls made before onStart are
 * lost. Finished attach batches come out of attachedMediaObservable. mediumPreviewObservable turns
 * a medium descriptor into a preview, taken either from the upload service or from the mirrored
 * media.
 */
package com.renlabex.education.android.data.service.note.editor.media

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.ConcreteUploadingMediumPreview
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadLifetime
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediumDescriptor
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import evmeMex.data.EvmeMexMediaUpload
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

class NotesEditorMediaServiceImpl(
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    internal val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorMediaServiceInternal {

    /**
     * Seeded with an empty value so Existing previews always have something to look up; entries
     * are keyed by Media::id, and onStop resets it to empty.
     */
    private val mediaRelay = BehaviorRelay.createDefault<ServiceValues<String, Media>>(ServiceValues.empty())
    /**
     * A publish relay keeps nothing, so attach requests accepted while no pipeline is subscribed
     * are dropped.
     */
    private val attachMediaRelay = PublishRelay.create<Pair<List<UriPreparation>, NotesEditorElementDescriptor>>()
    private val cancelMediaRelay = PublishRelay.create<MediaUploadDescriptor>()
    /**
     * Also a publish relay, so subscribers to attachedMediaObservable see only batches finished
     * after they subscribe.
     */
    private val forwardAttachMediaRelay = PublishRelay.create<
        Pair<
            NotesEditorElementDescriptor,
            List<Pair<MediaUploadDescriptor, MediaUploadType>>
            >
        >()

    override val evmeMexDescriptor: EvmeMexDescriptor = informationService.evmeMexDescriptor

    /**
     * Follows the active session and skips null sessions, so it emits again whenever a new session
     * becomes active.
     */
    internal val databaseObservable = with(sessionService) {
        activeEducationSessionObservable.filterNull().map { it.database }
    }

    private val uploadServiceObservable = with(sessionService) {
        activeEducationSessionObservable.filterNull().map { it.uploadService }
    }

    override fun onStart() {
        informationService.mediaObservable
            .map { ServiceValues(it, Media::id) }
            .subscribe(mediaRelay)
            .autoDispose(this)

        // switchMap ties the attach pipeline to the current upload service: a new session disposes
        // the old pipeline, together with any preparations still pending.
        uploadServiceObservable
            .switchMap { service ->
                attachMediaRelay
                    .flatMap { (uris, descriptor) ->
                        val uploadObservables = uris.map { prep ->
                            service.prepare(prep, true, MediaUploadLifetime.Long, false)
                                .toObservable()
                                .subscribeOn(backgroundScheduler)
                                .map { it to prep.typeHint }
                        }

                        // Forwards all prepared uploads together once every one of them is ready
                        Observable.zip(uploadObservables) { prepared ->
                            descriptor to (prepared.toList() as List<Pair<MediaUploadDescriptor, MediaUploadType>>)
                        }.onErrorComplete()
                    }
                    .flatMap { (noteElementDescriptor, mediaUploads) ->
                        databaseObservable
                            .take(1)
                            .observeOn(backgroundScheduler)
                            .doOnNext { database ->
                                database.transaction {
                                    // All rows for a batch go into one transaction, one row per
                                    // upload linking the editor descriptor id to the upload id. If
                                    // the transaction throws, onErrorComplete means the batch is
                                    // never forwarded.
                                    mediaUploads.forEach { (descriptor, _) ->
                                        database.evmeMexMediaUploadQueries.insert(
                                            EvmeMexMediaUpload(
                                                evmeMexDescriptor.id,
                                                descriptor.id
                                            )
                                        )
                                    }
                                }
                            }
                            .map { noteElementDescriptor to mediaUploads }
                            .onErrorComplete()
                    }
            }
            .subscribe(forwardAttachMediaRelay)
            .autoDispose(this)

        // Each cancel uses the upload service current at that moment, taken once; with no active
        // session the delete waits until one appears.
        cancelMediaRelay
            .flatMap { descriptor ->
                uploadServiceObservable
                    .take(1)
                    .map { it to descriptor }
            }
            .subscribe { (uploadService, uploadDescriptor) ->
                uploadService.delete(uploadDescriptor)
            }
            .autoDispose(this)
    }

    /**
     * Only the media mirror is cleared, so Existing previews emit nothing more until onStart fills
     * it again.
     */
    override fun onStop() {
        mediaRelay.accept(ServiceValues.empty())
    }

    override val attachedMediaObservable: Observable<Pair<NotesEditorElementDescriptor, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> =
        forwardAttachMediaRelay

    override fun cancel(descriptor: MediaUploadDescriptor) {
        cancelMediaRelay.accept(descriptor)
    }

    override fun attach(media: List<UriPreparation>, focused: NotesEditorElementDescriptor) {
        attachMediaRelay.accept(media to focused)
    }

    /**
     * Unlike attach, this works without onStart: it takes the first upload service, waiting for an
     * active session, prepares one URI, and stores its link row before emitting the descriptor.
     * Only errors from the database step pass through catchErrorAsDataError.
     */
    override fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor> {
        return uploadServiceObservable
            .take(1)
            .singleOrError()
            .flatMap { uploadService ->
                uploadService.prepare(
                    uri,
                    true,
                    MediaUploadLifetime.Long,
                    false
                )
            }
            .flatMap { descriptor ->
                databaseObservable
                    .take(1)
                    .observeOn(backgroundScheduler)
                    .doOnNext { database ->
                        database.transaction {
                            database.evmeMexMediaUploadQueries.insert(
                                EvmeMexMediaUpload(
                                    evmeMexDescriptor.id,
                                    descriptor.id
                                )
                            )
                        }
                    }
                    .map { descriptor }
                    .singleOrError()
                    .catchErrorAsDataError()
            }
    }

    /**
     * Uploading descriptors follow the preview of the current upload service and switch when the
     * session changes. Existing descriptors are served from the mirrored media.
     */
    override fun mediumPreviewObservable(descriptor: NotesEditorMediumDescriptor): Observable<UploadingMediumPreview> {
        return when (descriptor) {
            is NotesEditorMediumDescriptor.Uploading ->
                uploadServiceObservable
                    .switchMap { it.mediumPreviewObservable(descriptor.descriptor) }
            is NotesEditorMediumDescriptor.Existing ->
                mediaRelay
                    .map { it.map[descriptor.key].toOptional() }
                    .filterNull()
                    .distinctUntilChanged()
                    .map { media ->
                        ConcreteUploadingMediumPreview(
                            media.concreteMediumPreview,
                            Observable.just(true),
                            Observable.just(true),
                            Observable.just(Optional.empty())
                        )
                    }
        }
    }
}
