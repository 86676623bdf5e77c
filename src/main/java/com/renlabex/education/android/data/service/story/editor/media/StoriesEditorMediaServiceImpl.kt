/*
 * Links a stories editor's media to the active education session. It mirrors the information
 * service's media into a relay keyed by id. It prepares uploads for attached URIs and records each
 * one in the database against the current dorroTia descriptor. It deletes cancelled uploads.
 * attach and cancel only push into relays, and the pipelines that consume them exist only once
 * onStart subscribes them, tied to this service through autoDispose. Results of an attach come
 * back on attachedMediaObservable, and previews come from either the upload service or the
 * mirrored media.
 */
package com.renlabex.education.android.data.service.story.editor.media

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.ConcreteUploadingMediumPreview
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadLifetime
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import dorroTia.data.DorroTiaMediaUpload
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

class StoriesEditorMediaServiceImpl(
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    internal val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesEditorMediaServiceInternal {

    /**
     * Latest media keyed by id; it starts empty and onStop resets it to empty, so Existing
     * previews emit nothing until onStart feeds it.
     */
    private val mediaRelay = BehaviorRelay.createDefault<ServiceValues<String, Media>>(ServiceValues.empty())

    /**
     * Publish relays drop values that arrive with no subscriber, so attach and cancel calls made
     * before onStart has wired these pipelines are lost.
     */
    private val attachMediaRelay = PublishRelay.create<Pair<List<UriPreparation>, StoriesEditorElementDescriptor?>>()
    private val cancelMediaRelay = PublishRelay.create<MediaUploadDescriptor>()
    /**
     * Exposed unchanged as attachedMediaObservable; each value pairs the focused element with the
     * uploads already recorded in the database for it.
     */
    private val forwardAttachMediaRelay =
        PublishRelay.create<Pair<StoriesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>()

    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    /**
     * filterNull lets only an active session through, so subscribers wait while there is none and
     * follow each newly emitted session.
     */
    internal val databaseObservable: Observable<Database> = sessionService.getActiveEducationSessionObservable()
        .filterNull()
        .map { it.database }

    private val uploadServiceObservable: Observable<MediaUploadServiceInternal> = sessionService.getActiveEducationSessionObservable()
        .filterNull()
        .map { it.uploadService }

    override val attachedMediaObservable: Observable<Pair<StoriesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> =
        forwardAttachMediaRelay

    override fun onStart() {
        // Keys each media list by media.id() so previews can look up an Existing medium by key.
        informationService.mediaObservable
            .map { ServiceValues(it) { media -> media.id() } }
            .subscribe(mediaRelay)
            .autoDispose(this)

        // switchMap drops the attach pipeline of the previous upload service, including in-flight
        // preparation, when the session emits a new one. Each attach runs one prepare per URI on
        // the background scheduler, and zip forwards the batch only when every prepare succeeds.
        // An empty list makes zip complete without emitting, so nothing is forwarded. Any single
        // failure drops the whole batch through onErrorComplete without reaching subscribers.
        uploadServiceObservable.switchMap { uploadService ->
            attachMediaRelay.flatMap { (previewUris, focusedElementDescriptor) ->
                Observable.zip(
                    previewUris.map { preview ->
                        uploadService.prepare(preview, true, MediaUploadLifetime.Long, true)
                            .toObservable()
                            .subscribeOn(backgroundScheduler)
                            .map { upload -> upload to preview.typeHint }
                    }
                ) { pairs -> focusedElementDescriptor to (pairs.toList() as List<Pair<MediaUploadDescriptor, MediaUploadType>>) }
                    .onErrorComplete()
            }.flatMap { (focusedElementDescriptor, uploadDescriptors) ->
                databaseObservable.take(1)
                    .observeOn(backgroundScheduler)
                    .doOnNext { database ->
                        database.transaction {
                            // Inserts one row per upload, linking dorroTiaDescriptor.id to the
                            // upload id inside one transaction; the batch is forwarded only after
                            // this step, and a database error drops it silently.
                            uploadDescriptors.map { (descriptor) ->
                                database.dorroTiaMediaUploadQueries.insert(
                                    DorroTiaMediaUpload(dorroTiaDescriptor.id, descriptor.id)
                                )
                            }
                        }
                    }
                    .map { focusedElementDescriptor to uploadDescriptors }
                    .onErrorComplete()
            }
        }
            .subscribe(forwardAttachMediaRelay)
            .autoDispose(this)

        // take(1) makes each cancel delete through the upload service current at that moment,
        // once, rather than again for every later session.
        cancelMediaRelay.flatMap { uploading ->
            uploadServiceObservable.take(1).map { it to uploading }
        }
            .subscribe { (uploadService, uploading) ->
                uploadService.delete(uploading)
            }
            .autoDispose(this)
    }

    /**
     * Only the mirrored media are cleared here; the subscriptions made in onStart are left to
     * autoDispose.
     */
    override fun onStop() {
        mediaRelay.accept(ServiceValues.empty())
    }

    override fun cancel(descriptor: MediaUploadDescriptor) {
        cancelMediaRelay.accept(descriptor)
    }

    override fun attach(media: List<UriPreparation>, focused: StoriesEditorElementDescriptor?) {
        attachMediaRelay.accept(media to focused)
    }

    /**
     * Single-URI variant of the attach path; with no active session it waits rather than failing,
     * since take(1) only errors if the source completes empty. Prepare errors pass through as they
     * are, while errors in the database step go through catchErrorAsDataError.
     */
    override fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor> {
        return uploadServiceObservable.take(1).singleOrError()
            .flatMap { uploadService ->
                uploadService.prepare(uri, true, MediaUploadLifetime.Long, true)
            }
            .flatMap { descriptor ->
                databaseObservable.take(1)
                    .observeOn(backgroundScheduler)
                    .doOnNext { database ->
                        database.transaction {
                            database.dorroTiaMediaUploadQueries.insert(
                                DorroTiaMediaUpload(dorroTiaDescriptor.id, descriptor.id)
                            )
                        }
                    }
                    .map { descriptor }
                    .singleOrError()
                    .catchErrorAsDataError()
            }
    }

    override fun mediumPreviewObservable(descriptor: StoriesEditorMediumDescriptor): Observable<UploadingMediumPreview> {
        return when (descriptor) {
            is StoriesEditorMediumDescriptor.Uploading -> {
                // Follows session changes, so the preview switches to the new upload service's
                // stream for the same descriptor.
                uploadServiceObservable.switchMap { uploadService ->
                    uploadService.mediumPreviewObservable(descriptor.descriptor)
                }
            }
            is StoriesEditorMediumDescriptor.Existing -> {
                // Emits only while descriptor.key is present in the mirrored media, and
                // distinctUntilChanged skips rebuilding the preview when updates leave this medium
                // equal; the preview's two flags are fixed to true and its optional value to
                // empty.
                mediaRelay.map { values -> values.map[descriptor.key].toOptional() }
                    .filterNull()
                    .distinctUntilChanged()
                    .map { media ->
                        ConcreteUploadingMediumPreview(
                            media.getConcreteMediumPreview(),
                            Observable.just(true),
                            Observable.just(true),
                            Observable.just(Optional.empty())
                        )
                    }
            }
        }
    }
}
