/*
 * Exposes one medium, named by a descriptor, as a lazily loaded MediumDetail. The inner Detail
 * keeps the loaded detail, its own last error and an activity indicator in relays. A work request,
 * pushed by refresh or by the first subscription to the shared detail stream, loads the detail
 * once from the upload service, the local database or the API. Until the detail is loaded, Detail
 * stands in for it; afterwards the error, working, show-info and abilities streams forward to the
 * loaded detail, and close disposes the loading subscription.
 */
package renlabex.data.service.media.show

import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Observable.never
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Closeable
import java.util.Optional
import java.util.Optional.empty
import renlabex.data.service.DataError
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.media.EmptyMediumPreview
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediumAbilities
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumDetail
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.media.mediaUploadDescriptor
import renlabex.data.session.EducationSession
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.trackActivity

/**
 * The token is used only for the API fallback; without it, a medium missing from the database
 * cannot be fetched.
 */
class ConcreteDescriptorMediumSource(
  override val mediumDescriptor: MediumDescriptor,
  private val token: String?,
  private val sessionObservable: Observable<EducationSession>,
  private val backgroundScheduler: Scheduler
) : MediumSource {

  /**
   * Built with the source, and its init subscribes to work requests at once.
   */
  private val detail = Detail()

  /**
   * While the relay holds empty, the Detail itself is emitted, so subscribers get a MediumDetail
   * before loading ends and the loaded one after.
   */
  override val detailObservable: Observable<MediumDetail> = detail.detailRelay.map { detailOptional ->
    detailOptional.unwrap() ?: detail
  }

  override fun close() = detail.close()

  inner class Detail : MediumDetail, Closeable {

    // Starts empty, and a present value counts as loaded, which blocks any further load.
    val detailRelay: BehaviorRelay<Optional<MediumDetail>> = BehaviorRelay.createDefault(empty())
    // Cleared at the start of each load attempt, so a retry hides the previous failure until it
    // fails again.
    val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(empty())
    // Shared by the API call and the load, and filterNoActivity drops work requests while it
    // reports activity.
    val workingIndicator = ActivityIndicator()

    val performWorkRelay = PublishRelay.create<Unit>()
    override val errorObservable: Observable<Optional<DataError>>
    override val workingObservable: Observable<Boolean>
    private val unknownResolvedShowInfoObservable: Observable<MediumDetail.Info>
    private val resolvedShowInfoObservable: Observable<MediumDetail.Info>
    override val abilitiesObservable: Observable<MediumAbilities>
    private val disposable: Disposable

    init {
      val mediumDescriptor = this@ConcreteDescriptorMediumSource.mediumDescriptor

      // This source's own error wins over the loaded detail's error, so with own empty and detail
      // error E, E is emitted.
      errorObservable = Observable.combineLatest(
        errorRelay,
        detailRelay.switchMap { detailOptional ->
          detailOptional.unwrap()?.errorObservable ?: just(empty())
        }
      ) { dataOptional, detailErrorOptional ->
        (dataOptional.unwrap() ?: detailErrorOptional.unwrap()).toOptional()
      }
        .distinctUntilChanged()
        .replayingShare()

      // Reports working while this source is loading or the loaded detail is busy.
      workingObservable = Observable.combineLatest(
        workingIndicator.asObservable(),
        detailRelay.switchMap { detailOptional ->
          detailOptional.unwrap()?.workingObservable ?: just(false)
        }
      ) { dataWorking, detailWorking -> dataWorking || detailWorking }
        .distinctUntilChanged()
        .replayingShare()

      // Only the first session is used, and a missing row arrives as an empty Optional.
      val databaseSourceObservable = sessionObservable
        .take(1)
        .flatMap { session ->
          session.database
            .mediaQueries
            .medium(mediumDescriptor.id)
            .toObservable(backgroundScheduler)
            .mapToOptional()
            .mapNullable { it?.medium }
        }

      // Upload descriptors bypass the database and API entirely.
      val mediaUploadSourceObservable = { descriptor: MediaUploadDescriptor ->
        sessionObservable
          .take(1)
          .flatMap { session -> session.uploadService.mediumDetailObservable(descriptor) }
      }

      // Runs on the background scheduler and marks the indicator as active while the request is
      // open.
      val apiSourceObservable = { token: String ->
        sessionObservable
          .take(1)
          .flatMap { session ->
            session
              .api
              .media
              .resolveNew(mediumDescriptor.id, token)
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
              .toObservable()
              .catchDataErrorOptionalInto(errorRelay)
              .trackActivity(workingIndicator)
              .map { it.medium!! }
          }
      }

      // Uploads come from the upload service; otherwise the local database, then the API when a token is present
      val mediumDetailObservable = mediumDescriptor.mediaUploadDescriptor
        ?.let { mediaUploadSourceObservable(it) }
        ?: databaseSourceObservable.switchMap { mediaOptional ->
          mediaOptional.unwrap()
            ?.let { medium -> just(ConcreteMediumDetail(medium, medium.concreteMediumPreview)) }
            ?: token?.let { apiSourceObservable(it).map { medium -> ConcreteMediumDetail(medium, medium.concreteMediumPreview) } }
            ?: Observable.error(PersistenceError(LocalPersistenceError.ConcurrentAccess))
        }

      // replayingShare keeps one upstream subscription, so the work request fires when the first
      // of the show-info or abilities streams subscribes, not once per subscriber.
      val detailObservableShared = detailRelay
        .doOnSubscribe { performWorkRelay.accept(Unit) }
        .replayingShare()

      // never() keeps this silent until a detail is loaded, instead of completing early.
      unknownResolvedShowInfoObservable = detailObservableShared
        .switchMap { detailOptional ->
          detailOptional.unwrap()?.showInfoObservable(false) ?: never()
        }
        .replayingShare()

      // Same as the stream above, but asks the loaded detail for resolved show info.
      resolvedShowInfoObservable = detailObservableShared
        .switchMap { detailOptional ->
          detailOptional.unwrap()?.showInfoObservable(true) ?: never()
        }
        .replayingShare()

      abilitiesObservable = detailObservableShared
        .switchMap { detailOptional ->
          detailOptional.unwrap()?.abilitiesObservable ?: never()
        }
        .replayingShare()

      // Each work request loads the detail once, only while none has been loaded yet
      disposable = performWorkRelay
        .filterNoActivity(workingIndicator)
        .flatMap {
          // Reads the current value only. The source is taken once, so later database changes are
          // not followed, and the error raised when there is neither a row nor a token is handed,
          // with errorRelay, to catchDataErrorOptionalInto.
          detailRelay
            .take(1)
            .filter { it.isNotPresent() }
            .doOnNext { errorRelay.accept(empty()) }
            .flatMap { mediumDetailObservable.take(1) }
            .map { it.toOptional() }
            .doOnNext { detailRelay.accept(it) }
            .trackActivity(workingIndicator)
            .catchDataErrorOptionalInto(errorRelay)
        }
        .subscribe()
    }

    // Until loading ends, these preview properties come from EmptyMediumPreview.
    override val type get() = mediumPreview.type
    override val size get() = mediumPreview.size
    override val imageUrl get() = mediumPreview.imageUrl
    override val previewGif get() = mediumPreview.previewGif
    override val previewColor get() = mediumPreview.previewColor
    override val fileName get() = mediumPreview.fileName
    override val contentType get() = mediumPreview.contentType
    override val fileSize get() = mediumPreview.fileSize
    override val mediumDescriptor get() = mediumPreview.mediumDescriptor
    // Built from the outer descriptor and token, not from the loaded preview.
    override val mediaShowItem get() = MediaShowItem.Descriptor(this@ConcreteDescriptorMediumSource.mediumDescriptor, token)

    // The relay is created with a default value, so value is never null here.
    private val mediumPreview: MediumPreview get() = detailRelay.value!!.unwrap() ?: EmptyMediumPreview

    // Has no effect once a detail is loaded or while a load is running.
    override fun refresh() = performWorkRelay.accept(Unit)

    // Stops loading but leaves the relays open, so subscribers keep their last values.
    override fun close() = disposable.dispose()

    override fun showInfoObservable(requiresResolved: Boolean): Observable<MediumDetail.Info> = when {
      requiresResolved -> resolvedShowInfoObservable
      else -> unknownResolvedShowInfoObservable
    }
  }
}
