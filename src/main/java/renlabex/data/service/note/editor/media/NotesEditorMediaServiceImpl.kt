/*
 * Runs the note editor's media handling on the active session's upload service and database.
 * attach and cancel only push onto publish relays, so requests made while the onStart
 * subscriptions are inactive are dropped, not queued. The attach pipeline prepares each URI,
 * records every upload id against this note's descriptor, then emits the batch on
 * attachedMediaObservable. Existing media come from the information service into a keyed relay
 * that previews read.
 */
package renlabex.data.service.note.editor.media

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import evmeMex.data.EvmeMexMediaUpload
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.api.model.entity.Media
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.media.ConcreteUploadingMediumPreview
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorMediumDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

class NotesEditorMediaServiceImpl(
  private val sessionService: SessionService,
  private val informationService: NotesEditorInformationService,
  internal val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorMediaServiceInternal {
  /**
   * Keyed by Media::id. It starts empty and onStop resets it, so Existing previews wait for their
   * key rather than fail.
   */
  private val mediaRelay = BehaviorRelay.createDefault<ServiceValues<String, Media>>(ServiceValues.empty())
  private val attachMediaRelay = PublishRelay.create<Pair<List<UriPreparation>, NotesEditorElementDescriptor?>>()
  private val cancelMediaRelay = PublishRelay.create<MediaUploadDescriptor>()
  private val forwardAttachMediaRelay = PublishRelay.create<Pair<NotesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>()

  override val evmeMexDescriptor = informationService.evmeMexDescriptor
  internal val databaseObservable = sessionService.activeEducationSessionObservable.filterNull().map { it.database }
  private val uploadServiceObservable = sessionService.activeEducationSessionObservable.filterNull().map { it.uploadService }

  override fun onStart() {
    informationService.mediaObservable
      .map { ServiceValues(it, Media::id) }
      .subscribe(mediaRelay)
      .autoDispose(this)

    // switchMap rebuilds the pipeline for each upload service, which disposes preparations still
    // running for the earlier one. zip emits one list in input order once every URI is prepared on
    // backgroundScheduler. An empty list emits nothing, and any failed preparation drops the whole
    // request through onErrorComplete instead of ending the stream.
    uploadServiceObservable
      .switchMap { service ->
        attachMediaRelay
          .flatMap { (media, descriptor) ->
            Observable
              .zip(
                media.map { mediaPreparation ->
                  service
                    .prepare(mediaPreparation, true, MediaUploadLifetime.Long, false)
                    .toObservable()
                    .subscribeOn(backgroundScheduler)
                    .map { it to mediaPreparation.typeHint }
                }
              ) { add ->
                @Suppress("UNCHECKED_CAST")
                Pair(descriptor, add.toList() as List<Pair<MediaUploadDescriptor, MediaUploadType>>)
              }
              .onErrorComplete()
          }
          .flatMap { (descriptor, media) ->
            databaseObservable
              .take(1)
              .observeOn(backgroundScheduler)
              .doOnNext { database ->
                database.transaction {
                  // All rows of one request are inserted in a single transaction before
                  // forwarding. A database error is swallowed by onErrorComplete, so nothing
                  // reaches attachedMediaObservable for that request.
                  media.forEach { mediaPair ->
                    database.evmeMexMediaUploadQueries.insert(EvmeMexMediaUpload(evmeMexDescriptor.id, mediaPair.first.id))
                  }
                }
              }
              .map { Pair(descriptor, media) }
              .onErrorComplete()
          }
      }
      .subscribe(forwardAttachMediaRelay)
      .autoDispose(this)

    // Each cancellation waits for the first available upload service and deletes the upload there.
    cancelMediaRelay
      .flatMap { mediumDescriptor ->
        uploadServiceObservable
          .take(1)
          .map { Pair(it, mediumDescriptor) }
      }
      .subscribe { (uploadService, descriptor) ->
        uploadService.delete(descriptor)
      }
      .autoDispose(this)
  }

  override fun onStop() {
    // Reset all media.
    mediaRelay.accept(ServiceValues.empty())
  }

  override val attachedMediaObservable: Observable<Pair<NotesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> = forwardAttachMediaRelay

  override fun cancel(descriptor: MediaUploadDescriptor) {
    cancelMediaRelay.accept(descriptor)
  }

  /**
   * Returns at once. The prepared batch arrives later on attachedMediaObservable, or never if
   * preparation fails.
   */
  override fun attach(media: List<UriPreparation>, focused: NotesEditorElementDescriptor?) {
    attachMediaRelay.accept(Pair(media, focused))
  }

  /**
   * Prepares one URI and hands back its descriptor, and the Single waits for an active session.
   * Only errors from the database step are mapped by catchErrorAsDataError; errors from prepare
   * pass through unchanged.
   */
  override fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor> {
    return uploadServiceObservable
      .take(1)
      .singleOrError()
      .flatMap { service -> service.prepare(uri, true, MediaUploadLifetime.Long, false) }
      .flatMap { descriptor ->
        databaseObservable
          .take(1)
          .observeOn(backgroundScheduler)
          .doOnNext { database ->
            database.transaction {
              database.evmeMexMediaUploadQueries.insert(EvmeMexMediaUpload(evmeMexDescriptor.id, descriptor.id))
            }
          }
          .map { descriptor }
          .singleOrError()
          .catchErrorAsDataError()
      }
  }

  /**
   * Uploading media follow the upload service's own preview, switching with the session. Existing
   * media are looked up in mediaRelay: nothing is emitted until the key exists, and
   * distinctUntilChanged skips map updates that leave this medium equal.
   */
  override fun mediumPreviewObservable(descriptor: NotesEditorMediumDescriptor): Observable<UploadingMediumPreview> {
    return when (descriptor) {
      is NotesEditorMediumDescriptor.Uploading ->
        uploadServiceObservable
          .switchMap { service -> service.mediumPreviewObservable(descriptor.descriptor) }
      is NotesEditorMediumDescriptor.Existing ->
        mediaRelay
          .map { media -> media.map[descriptor.key].toOptional() }
          .filterNull()
          .distinctUntilChanged()
          .map<UploadingMediumPreview> {
            // Existing media get fixed values: both flags are true and the optional is empty.
            ConcreteUploadingMediumPreview(
              it.concreteMediumPreview,
              Observable.just(true),
              Observable.just(true),
              Observable.just(Optional.empty())
            )
          }
    }
  }
}
