/*
 * Loads the detail of one medium from its descriptor and exposes it as streams, showing a
 * placeholder until the load finishes. The inner Detail picks one source at construction: the
 * upload service when the descriptor has an upload descriptor, otherwise the local database,
 * falling back to the API when no row exists and a token was given. A load starts on refresh or on
 * the first subscription to the abilities or show-info streams, and the first result is stored in
 * detailRelay. Previews, errors, working state and abilities are then read from the loaded detail.
 * close disposes the load subscription that construction starts.
 */
package com.renlabex.education.android.data.service.media.show

import android.graphics.Bitmap
import android.util.Size
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.media.EmptyMediumPreview
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediumAbilities
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumDetail
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.data.service.media.mediaUploadDescriptor
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.session.EducationSession
import app.cash.sqldelight.rx3.asObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.io.Closeable

/**
 * The token is used only for the API fallback and for mediaShowItem. Without it, a medium missing
 * from the database fails with a persistence error.
 */
internal class ConcreteDescriptorMediumSource(
    override val mediumDescriptor: MediumDescriptor,
    private val token: String?,
    private val sessionObservable: Observable<EducationSession>,
    private val backgroundScheduler: Scheduler,
) : MediumSource {

    inner class Detail : MediumDetail, Closeable {

        /**
         * Empty until a load succeeds. Nothing here clears it, so later load requests find it
         * present and do nothing.
         */
        val detailRelay = BehaviorRelay.createDefault<Optional<MediumDetail>>(Optional.empty())

        private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

        /**
         * Load errors from this class win over those of the loaded detail. If errorRelay holds E1
         * and the detail emits E2, the result is E1. Once errorRelay is cleared, the result
         * becomes E2.
         */
        override val errorObservable = Observable.combineLatest(
            errorRelay,
            detailRelay.switchMap { it.unwrap()?.errorObservable ?: Observable.just(Optional.empty()) },
            BiFunction<Optional<DataError>, Optional<DataError>, Optional<DataError>> { a, b -> (a.unwrap() ?: b.unwrap()).toOptional() },
        ).distinctUntilChanged().replayingShare()

        val workingIndicator = ActivityIndicator()

        /**
         * The detail side starts as false, so the combination emits before any detail is loaded.
         */
        override val workingObservable = Observable.combineLatest(
            workingIndicator.asObservable(),
            detailRelay.switchMap { it.unwrap()?.workingObservable ?: Observable.just(false) },
            BiFunction<Boolean, Boolean, Boolean> { a, b -> a || b },
        ).distinctUntilChanged().replayingShare()

        val performWorkRelay = PublishRelay.create<Unit>()

        /**
         * detailRelay has a default value, so value is non-null. Before loading, every property
         * below reads from EmptyMediumPreview.
         */
        private val mediumPreview: MediumPreview get() = detailRelay.value!!.unwrap() ?: EmptyMediumPreview

        override val type: MediumType get() = mediumPreview.type
        override val size: Size? get() = mediumPreview.size
        override val imageUrl: String? get() = mediumPreview.imageUrl
        override val previewGif: Bitmap? get() = mediumPreview.previewGif
        override val previewColor: Int? get() = mediumPreview.previewColor
        override val fileName: String? get() = mediumPreview.fileName
        override val contentType: String? get() = mediumPreview.contentType
        override val fileSize: Long? get() = mediumPreview.fileSize
        override val mediumDescriptor: MediumDescriptor get() = mediumPreview.mediumDescriptor
        /**
         * Built from the outer descriptor and token, so it is usable before any detail has loaded.
         */
        override val mediaShowItem: MediaShowItem get() = MediaShowItem.Descriptor(this@ConcreteDescriptorMediumSource.mediumDescriptor, this@ConcreteDescriptorMediumSource.token)

        private val unknownResolvedShowInfoObservable: Observable<MediumDetail.Info>

        private val resolvedShowInfoObservable: Observable<MediumDetail.Info>

        override val abilitiesObservable: Observable<MediumAbilities>

        private val disposable: Disposable

        init {
            // Inside Detail, the bare name mediumDescriptor resolves to Detail's own
            // preview-backed property, so the outer one is captured here.
            val realDescriptor = this@ConcreteDescriptorMediumSource.mediumDescriptor

            // Uses only the first session. The query keeps emitting on backgroundScheduler as the
            // row changes, and emits an empty Optional when there is no row.
            val databaseSourceObservable = sessionObservable.take(1).flatMap { session ->
                session.database.mediaQueries.medium(realDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .mapNullable { it?.medium }
            }

            val mediaUploadSourceObservable: (MediaUploadDescriptor) -> Observable<MediumDetail> = {
                sessionObservable.take(1).flatMap { session -> session.uploadService.mediumDetailObservable(it) }
            }

            // API errors go to errorRelay, and the call counts toward workingIndicator.
            val apiSourceObservable: (String) -> Observable<Media> = { accessToken ->
                sessionObservable.take(1).flatMap { session ->
                    session.api.media.resolveNew(realDescriptor.id, accessToken)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                        .toObservable()
                        .catchDataErrorOptionalInto(errorRelay)
                        .trackActivity(workingIndicator)
                        .map { it.medium() }
                }
            }

            val mediaUploadDescriptor = realDescriptor.mediaUploadDescriptor
            val mediumDetailObservable: Observable<MediumDetail> = if (mediaUploadDescriptor != null) {
                mediaUploadSourceObservable(mediaUploadDescriptor)
            } else {
                // A row in the database is used as is, and the API is asked only when no row
                // exists.
                databaseSourceObservable.switchMap<MediumDetail> { mediaOptional ->
                    val media = mediaOptional.unwrap()
                    if (media != null) {
                        Observable.just(ConcreteMediumDetail(media, media.concreteMediumPreview, sessionObservable.map { it.api }, backgroundScheduler))
                    } else if (token != null) {
                        apiSourceObservable(token).map { ConcreteMediumDetail(it, it.concreteMediumPreview, sessionObservable.map(EducationSession::api), backgroundScheduler) }
                    } else {
                        // Reached when the medium is not stored locally and there is no token for
                        // an API fetch. The error is caught into errorRelay by the load.
                        Observable.error(PersistenceError(LocalPersistenceError.ConcurrentAccess))
                    }
                }
            }

            // Subscribing triggers a load of the detail.
            val detailObservable = detailRelay
                .doOnSubscribe { performWorkRelay.accept(Unit) }
                .replayingShare()

            // Emits nothing until a detail is present, then follows that detail's stream.
            // replayingShare keeps a single upstream subscription, so the first subscriber here
            // triggers the load.
            unknownResolvedShowInfoObservable = detailObservable
                .switchMap { it.unwrap()?.showInfoObservable(requiresResolved = false) ?: Observable.never() }
                .replayingShare()

            resolvedShowInfoObservable = detailObservable
                .switchMap { it.unwrap()?.showInfoObservable(requiresResolved = true) ?: Observable.never() }
                .replayingShare()

            abilitiesObservable = detailObservable
                .switchMap { it.unwrap()?.abilitiesObservable ?: Observable.never() }
                .replayingShare()

            // Each request reads the current detail once and goes on only if it is empty. It then
            // clears the old error, takes the first detail from the chosen source and stores it.
            // The load tracks the same workingIndicator that filterNoActivity receives.
            disposable = performWorkRelay
                .filterNoActivity(workingIndicator)
                .flatMap {
                    // Only loads while no detail is present yet.
                    val observable = detailRelay
                        .take(1)
                        .filter { it.isNotPresent }
                        .doOnNext { errorRelay.accept(Optional.empty()) }
                        .flatMap { mediumDetailObservable.take(1) }
                        .map { it.toOptional() }
                        .doOnNext { detailRelay.accept(it) }

                    // Errors are caught inside flatMap, so a failed load ends only this inner
                    // stream. The performWorkRelay subscription stays alive for refresh to retry.
                    observable
                        .trackActivity(workingIndicator)
                        .catchDataErrorOptionalInto(errorRelay)
                }.subscribe()
        }

        /**
         * Has no effect once a detail is loaded.
         */
        override fun refresh() {
            performWorkRelay.accept(Unit)
        }

        /**
         * Loaded details are not closed here.
         */
        override fun close() {
            disposable.dispose()
        }

        override fun showInfoObservable(requiresResolved: Boolean): Observable<MediumDetail.Info> = if (requiresResolved) resolvedShowInfoObservable else unknownResolvedShowInfoObservable

    }

    private val detail = Detail()

    /**
     * Emits the Detail itself while nothing is loaded, then the loaded detail. Subscribing here
     * reads detailRelay directly and does not request a load.
     */
    override val detailObservable: Observable<MediumDetail> = detail.detailRelay.map { it.unwrap() ?: detail }

    override fun close() {
        detail.close()
    }

}
