/*
 * Keeps story editor media tied to the active education session. Known media are mirrored into a
 * keyed relay for previews. Attach and cancel requests go onto publish relays that only the
 * pipelines built in onStart consume, so requests made before onStart are lost. An attach prepares
 * each URI with the session's upload service and links every upload to the editor story in the
 * session database. It then emits the focused element and its uploads on attachedMediaObservable.
 */
package renlabex.data.service.story.editor.media

import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadType
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dorroTia.data.DorroTiaMediaUpload
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.api.model.entity.Media
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.media.ConcreteUploadingMediumPreview
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

// Media uploads paired with the kind of upload they represent
typealias MediaPairList = List<Pair<MediaUploadDescriptor, MediaUploadType>>

class StoriesEditorMediaServiceImpl(
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(),
    StoriesEditorMediaServiceInternal {

    // Latest media keyed by Media::id. It starts empty and is reset in onStop, so Existing
    // previews stay silent until media arrive.
    private val mediaRelay: BehaviorRelay<ServiceValues<String, Media>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    private val attachMediaRelay: PublishRelay<Pair<List<UriPreparation>, StoriesEditorElementDescriptor?>> = PublishRelay.create()
    private val cancelMediaRelay: PublishRelay<MediaUploadDescriptor> = PublishRelay.create()
    // Output of the attach pipeline. Subscribers only see attachments completed after they
    // subscribe.
    private val forwardAttachMediaRelay: PublishRelay<Pair<StoriesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> = PublishRelay.create()

    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    // Null sessions are skipped, and each new active session supplies its own database and upload
    // service.
    internal val databaseObservable = sessionService.activeEducationSessionObservable.filterNull().map { sessionValues ->
        sessionValues.database
    }
    private val uploadServiceObservable = sessionService.activeEducationSessionObservable.filterNull().map { sessionValues ->
        sessionValues.uploadService
    }
    override val attachedMediaObservable: Observable<Pair<StoriesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> =
        forwardAttachMediaRelay

    override fun onStart() {
        informationService.mediaObservable.map { media: List<Media> ->
            ServiceValues(media, Media::id)
        }.subscribe(mediaRelay).autoDispose(this)

        // switchMap drops attach work bound to an old session's upload service. flatMap lets
        // several requests run at once. zip waits for every preparation and keeps input order, so
        // three URIs yield one pair with three entries. An empty list emits nothing, and one
        // failed preparation makes onErrorComplete silently drop the whole request.
        val attaching =
            uploadServiceObservable.switchMap { uploadService ->
                attachMediaRelay.flatMap { (items, focused) ->
                    Observable.zip(items.map { preparation ->
                        uploadService
                            .prepare(uriPreparation = preparation, startUploadImmediately = true, lifetime = MediaUploadLifetime.Long, isStoryMedia = true)
                            .toObservable()
                            .subscribeOn(backgroundScheduler)
                            .map { Pair(it, preparation.typeHint) }
                    }) {
                        // zip passes results as an Object array, hence the cast back to typed
                        // pairs.
                        Pair(focused, it.toList() as List<Pair<MediaUploadDescriptor, MediaUploadType>>)
                    }.onErrorComplete()
                }.flatMap { (focused, attachments) ->
                    databaseObservable
                        .take(1)
                        .observeOn(backgroundScheduler).doOnNext { database ->
                            database.transaction {
                                // Inserts one link row per upload in a single transaction on the
                                // background scheduler, using only the current database. A
                                // database error drops the request from the forwarded stream.
                                attachments.forEach {
                                    database.dorroTiaMediaUploadQueries.insert(
                                        DorroTiaMediaUpload(
                                            editor_story_id = dorroTiaDescriptor.id,
                                            media_upload_id = it.first.id,
                                        ),
                                    )
                                }
                            }
                        }.map { Pair(focused, attachments) }
                        .onErrorComplete()
                }
            }.subscribe(forwardAttachMediaRelay)
        attaching.autoDispose(this)

        // Each cancel uses the upload service of the first active session. If none is active yet,
        // the delete waits for one.
        val cancelling =
            cancelMediaRelay.flatMap { descriptor: MediaUploadDescriptor ->
                uploadServiceObservable.take(1).map { Pair(it, descriptor) }
            }.subscribe { (uploadService, descriptor) ->
                uploadService.delete(descriptor)
            }

        cancelling.autoDispose(this)
    }

    // Only the media cache is cleared here; the pipelines from onStart are left as they are.
    override fun onStop() {
        mediaRelay.accept(ServiceValues.empty())
    }

    override fun cancel(descriptor: MediaUploadDescriptor) {
        cancelMediaRelay.accept(descriptor)
    }

    override fun attach(media: List<UriPreparation>, focused: StoriesEditorElementDescriptor?) {
        attachMediaRelay.accept(Pair(media, focused))
    }

    // Does not depend on onStart. It prepares one URI, writes its link row on the background
    // scheduler, and returns the same descriptor without emitting on attachedMediaObservable. If
    // the session stream ends with no value, singleOrError fails.
    override fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor> = uploadServiceObservable.take(1).singleOrError().flatMap { uploadService ->
        uploadService
            .prepare(uriPreparation = uri, startUploadImmediately = true, lifetime = MediaUploadLifetime.Long, isStoryMedia = true)
    }.flatMap { upload ->
        databaseObservable
            .take(1)
            .observeOn(backgroundScheduler).doOnNext { database ->
                database.transaction {
                    database.dorroTiaMediaUploadQueries.insert(DorroTiaMediaUpload(editor_story_id = dorroTiaDescriptor.id, media_upload_id = upload.id))
                }
            }
            .map { upload }
            .singleOrError()
    }.catchErrorAsDataError()

    // Existing media stay silent while their key is missing. They emit again only when the Media
    // value changes, and always report uploaded, saved and no error. Uploading media follow the
    // current session's upload service.
    override fun mediumPreviewObservable(descriptor: StoriesEditorMediumDescriptor): Observable<UploadingMediumPreview> = when (descriptor) {
        is StoriesEditorMediumDescriptor.Existing -> mediaRelay.map { values -> values.map[descriptor.key].toOptional() }.filterNull().distinctUntilChanged().map { media: Media ->
            ConcreteUploadingMediumPreview(
                mediumPreview = media.concreteMediumPreview,
                uploadedObservable = Observable.just(true),
                savedObservable = Observable.just(true),
                errorObservable = Observable.just(Optional.empty()),
            )
        }

        is StoriesEditorMediumDescriptor.Uploading -> uploadServiceObservable.switchMap { it.mediumPreviewObservable(descriptor.descriptor) }
    }
}
