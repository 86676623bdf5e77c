/*
 * Tracks the media attached to one channel post being edited. It mirrors the post's existing media
 * by id, prepares new uploads through the active session's upload service, and links each upload
 * to the post in the database. Attach and cancel requests enter through publish relays, and the
 * subscriptions that handle them are built in onStart. Requests sent before onStart, or while
 * those subscriptions wait for a session, are lost. Batches that finish both steps are re-emitted
 * on attachedMediaObservable, and onStop clears the cached media map.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.media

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
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import belnoTro.data.BelnoTroPostMediaUpload
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

class ChannelPostsEditorMediaServiceImpl(
  private val sessionService: SessionService,
  private val informationService: ChannelPostsEditorInformationService,
  internal val backgroundScheduler: Scheduler
) : FeatureScopedService(), ChannelPostsEditorMediaServiceInternal {
  override val belnoTroPostDescriptor: BelnoTroPostDescriptor =
      informationService.belnoTroPostDescriptor

  /**
   * Latest existing media, keyed by Media::id. It starts empty, so Existing previews emit nothing
   * until the information service delivers media.
   */
  private val mediaRelay: BehaviorRelay<ServiceValues<String, Media>> =
      BehaviorRelay.createDefault(ServiceValues.empty())

  /**
   * Each event is one attach batch with the element that had focus. A publish relay keeps no
   * history, so a batch only counts if the onStart subscription is live.
   */
  private val attachMediaRelay:
          PublishRelay<Pair<List<UriPreparation>, ChannelPostsEditorElementDescriptor?>> =
      PublishRelay.create()

  private val cancelMediaRelay: PublishRelay<MediaUploadDescriptor> = PublishRelay.create()

  /**
   * filterNull skips emissions while no session is active, so take(1) callers wait until a session
   * with a database exists.
   */
  internal val databaseObservable: Observable<Database> =
      getActiveEducationSessionObservable(sessionService).filterNull().map { it.database }

  private val uploadServiceObservable: Observable<MediaUploadServiceInternal> =
      getActiveEducationSessionObservable(sessionService).filterNull().map { it.uploadService }

  /**
   * Only batches where every URI was prepared and every link row was written are emitted here.
   * Failed batches vanish with no signal.
   */
  private val forwardAttachMediaRelay:
          PublishRelay<Pair<ChannelPostsEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> =
      PublishRelay.create()

  override val attachedMediaObservable:
          Observable<Pair<ChannelPostsEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>> =
      forwardAttachMediaRelay

  override fun onStart() {
    informationService
        .mediaObservable
        .map { ServiceValues(it, Media::id) }
        .subscribe(mediaRelay)
        .autoDispose(this)

    // switchMap rebuilds the attach pipeline whenever the session's upload service changes.
    // Batches still in flight for the old service are disposed and never emitted.
    uploadServiceObservable
        .switchMap { service ->
          attachMediaRelay
              .flatMap { (list, focused) ->
                Observable
                    .zip(
                        list
                            .map { media ->
                              service
                                  .prepare(
                                      media,
                                      allowsDuplicate = true,
                                      lifetime = MediaUploadLifetime.Long,
                                      false,
                                  )
                                  .toObservable()
                                  .subscribeOn(backgroundScheduler)
                                  .map { descriptor -> descriptor to media.typeHint }
                            }
                    ) { mediaDescriptions ->
                      @Suppress("UNCHECKED_CAST")
                      (focused to mediaDescriptions.toList() as List<Pair<MediaUploadDescriptor, MediaUploadType>>)
                    }
                    .onErrorComplete()
              }
              .flatMap { (focused, mediaDescriptions) ->
                databaseObservable
                    .take(1)
                    .observeOn(backgroundScheduler)
                    .doOnNext { database ->
                      database.transaction {
                        // All link rows for the batch are inserted in one transaction. Each row
                        // pairs the post id with an upload descriptor id.
                        mediaDescriptions.forEach {
                          database.belnoTroPostMediaUploadQueries
                              .insert(BelnoTroPostMediaUpload(belnoTroPostDescriptor.id, it.first.id))
                        }
                      }
                    }
                    .map { focused to mediaDescriptions }
                    // A failed insert drops this attachment without ending the stream
                    .onErrorComplete()
              }
        }
        .subscribe(forwardAttachMediaRelay)
        .autoDispose(this)

    // take(1) resolves the upload service current at the moment of the cancel. If no session is
    // active, the delete waits until one is.
    cancelMediaRelay
        .flatMap { descriptor ->
          uploadServiceObservable
              .take(1)
              .map { service -> service to descriptor }
        }
        .subscribe { (service, descriptor) -> service.delete(descriptor) }
        .autoDispose(this)
  }

  override fun onStop() {
    // Subscribers to Existing previews get nothing new after this, because filterNull drops keys
    // missing from the empty map.
    mediaRelay.accept(ServiceValues.empty())
  }

  /**
   * Single-URI form of attach. Unlike the relay pipeline, a failure is not swallowed: it reaches
   * the caller through the returned Single. take(1).singleOrError fails only if the session stream
   * completes without a value.
   */
  override fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor> =
      uploadServiceObservable
          .take(1)
          .singleOrError()
          .flatMap { service ->
            service.prepare(
                uri,
                allowsDuplicate = true,
                lifetime = MediaUploadLifetime.Long,
                false,
            )
          }
          .flatMap { descriptor ->
            databaseObservable
                .take(1)
                .observeOn(backgroundScheduler)
                .doOnNext { database ->
                  database.transaction {
                    // The link row is written before the descriptor is returned, so a caller never
                    // gets an upload that is not yet tied to the post.
                    database
                        .belnoTroPostMediaUploadQueries
                        .insert(BelnoTroPostMediaUpload(belnoTroPostDescriptor.id, descriptor.id))
                  }
                }
                .map { descriptor }
                .singleOrError()
                .catchErrorAsDataError()
          }

  override fun attach(
    media: List<UriPreparation>,
    focused: ChannelPostsEditorElementDescriptor?
  ) {
    // Fire-and-forget; the result arrives later on attachedMediaObservable. For example, passing
    // three URIs where one fails to prepare makes zip error, and the whole batch of three is
    // dropped.
    attachMediaRelay.accept(media to focused)
  }

  override fun cancel(descriptor: MediaUploadDescriptor) {
    // Handled by the onStart subscription; cancels sent before onStart are lost.
    cancelMediaRelay.accept(descriptor)
  }

  override fun mediumPreviewObservable(
    descriptor: ChannelPostsEditorMediumDescriptor
  ): Observable<UploadingMediumPreview> = when (descriptor) {
    is ChannelPostsEditorMediumDescriptor.Uploading -> {
      // Follows the current upload service, so a session switch re-subscribes the preview on the
      // new service.
      uploadServiceObservable.switchMap { service ->
        service.mediumPreviewObservable(descriptor.descriptor)
      }
    }
    is ChannelPostsEditorMediumDescriptor.Existing -> {
      // Existing media already belong to the post, so the preview is fixed as not loading, not
      // failed and not cancellable. distinctUntilChanged rebuilds it only when the stored medium
      // for the key changes.
      mediaRelay
          .map { it.map[descriptor.key].toOptional() }
          .filterNull()
          .distinctUntilChanged()
          .map { media ->
            ConcreteUploadingMediumPreview(
                media = media.getConcreteMediumPreview(),
                loadingObservable = Observable.just(false),
                errorObservable = Observable.just(false),
                cancellations = Observable.just(Optional.empty<MediaUploadDescriptor>()),
            )
          }
    }
  }
}
