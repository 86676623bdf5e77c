/*
 * Turns one Media entity into the detail shown for it. Permissions become abilities, and show info
 * is a URL wrapped by media kind. That info comes from the entity's own URLs, or, for unresolved
 * documents and audio, from a server resolve call. showInfoObservable picks between the local
 * stream and the resolved stream, and preview properties are delegated to the given MediumPreview.
 * The resolve call reports progress through activityIndicator and data errors through errorRelay,
 * which surface as workingObservable and errorObservable; refresh() feeds performResolveRelay to
 * ask for another request.
 */
package com.renlabex.education.android.data.service.media.show

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.media.MediumAbilities
import com.renlabex.common.android.data.service.media.MediumDetail
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.MediaPermissions
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.error
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Scheduler

class ConcreteMediumDetail(
    medium: Media,
    mediumPreview: MediumPreview,
    apiObservable: Observable<Api>,
    backgroundScheduler: Scheduler
) : MediumDetail, MediumPreview by mediumPreview {

    /**
     * Refresh signals for the resolve pipeline; a PublishRelay keeps nothing, so a refresh sent
     * while nobody subscribes to the resolved stream is lost.
     */
    private val performResolveRelay: PublishRelay<Unit> = PublishRelay.create()

    internal val activityIndicator = ActivityIndicator()
    /**
     * Starts as an empty Optional so subscribers see "no error" at once; the resolve pipeline
     * hands data errors into it through catchDataErrorOptionalInto.
     */
    internal val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    override val abilitiesObservable: Observable<MediumAbilities>
    override val workingObservable: Observable<Boolean>
    override val errorObservable: Observable<Optional<DataError>>

    // Built from the medium's own URLs; no need to query the server for them
    private val unknownResolvedShowInfoObservable: Observable<MediumDetail.Info>
    private val resolvedShowInfoObservable: Observable<MediumDetail.Info>

    override fun refresh() {
        performResolveRelay.accept(Unit)
    }

    init {
        // A medium with null permissions gets the default permissions rather than none.
        abilitiesObservable = just(MediumAbilities(medium.permissions() ?: MediaPermissions.createDefault()))

        workingObservable = activityIndicator.asObservable()
        errorObservable = errorRelay

        // Each kind has its own URL fallback order, ending in an empty string: a video with no
        // resized URL but original URL "v.mp4" gives Video("v.mp4"); StoryPdf and Unknown are
        // shown as an Image of the feature URL.
        val info = when (mediumPreview.type) {
            MediumType.Image, MediumType.Sticker -> MediumDetail.Info.Image(medium.originalUrl() ?: medium.featureUrl() ?: "")
            MediumType.Audio -> MediumDetail.Info.Audio(medium.originalUrl() ?: "")
            MediumType.Video -> MediumDetail.Info.Video(medium.resizedUrl() ?: medium.originalUrl() ?: "")
            MediumType.StoryPdf, MediumType.Unknown -> MediumDetail.Info.Image(medium.featureUrl() ?: "")
            MediumType.Document -> MediumDetail.Info.Document(medium.originalUrl() ?: "")
        }

        unknownResolvedShowInfoObservable = just(info)

        // isResolved() is nullable, so null counts as unresolved.
        resolvedShowInfoObservable = if (medium.isResolved() == true) {
            unknownResolvedShowInfoObservable
        } else {
            // Unresolved images, stickers, videos, StoryPdf and Unknown use the same expressions
            // as the local info; only Document and Audio wait on the server.
            when (mediumPreview.type) {
                MediumType.Image, MediumType.Sticker -> just(MediumDetail.Info.Image(medium.originalUrl() ?: medium.featureUrl() ?: ""))
                MediumType.Video -> just(MediumDetail.Info.Video(medium.resizedUrl() ?: medium.originalUrl() ?: ""))
                MediumType.StoryPdf, MediumType.Unknown -> just(MediumDetail.Info.Image(medium.featureUrl() ?: ""))
                // startWithItem fires the first request on subscription, and take(1) lets just the
                // first later refresh start one more, with switchMap dropping any request still in
                // flight; each run also takes a single Api value.
                MediumType.Document, MediumType.Audio -> performResolveRelay.take(1).startWithItem(Unit)
                        .switchMap { apiObservable.take(1) }
                        .switchMap { entityApi ->
                            val mediumToken = medium.token() ?: return@switchMap error<MediumDetail.Info>(GeneralError())
                            // When the medium has no token, this call is skipped and the stream
                            // fails with GeneralError, bypassing errorRelay and the activity
                            // indicator.
                            val singleResolved = entityApi.media.resolveNew(
                                    idEntity = mediumPreview.mediumDescriptor.id,
                                    token = mediumToken)
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)

                            // Retries happen inside trackActivity, so workingObservable stays true
                            // across them, and data errors are routed to errorRelay only after
                            // that tracking.
                            singleResolved
                                    .retryOnNetworkError()
                                    .toObservable()
                                    .trackActivity(activityIndicator)
                                    .catchDataErrorOptionalInto(errorRelay)
                                    .map { response ->
                                        val responseType = response.medium().type()?.let { MediumType.fromMediaType(it) }

                                        // The kind comes from the response, not the preview: a
                                        // Document preview answered as Video uses the resized URL.
                                        // Any other kind, or a null URL, gives null.
                                        val info = when (responseType) {
                                            MediumType.Video -> response.medium().resizedUrl()?.let { MediumDetail.Info.Video(it) }
                                            MediumType.Document -> response.medium().originalUrl()?.let { MediumDetail.Info.Document(it) }
                                            MediumType.Audio -> response.medium().originalUrl()?.let { MediumDetail.Info.Audio(it) }
                                            else -> null
                                        }

                                        // Null info becomes an empty Optional that filterNull
                                        // drops, so such a response emits no item at all.
                                        info.toOptional()
                                    }
                                    .filterNull()
                        }
                        // This allows us to use a single network call to our Api to resolve this type as Video, Document or Audio
                        .replayingShare()
            }
        }
    }

    /**
     * With false the caller gets the local info at once; with true it may wait on the network or
     * get nothing.
     */
    override fun showInfoObservable(requiresResolved: Boolean): Observable<MediumDetail.Info> {
        return if (requiresResolved) resolvedShowInfoObservable else unknownResolvedShowInfoObservable
    }
}
