/*
 * Publishes one medium as a preview view model once its detail is ready. The service's detail
 * stream feeds transientMediumDetailRelay. A switchMap waits until that detail's error and working
 * streams have each emitted for a non-empty medium, then wraps the detail in an image or video
 * child view model and stores it in typeRelay. Subscribing to typeObservable while typeRelay is
 * still empty fires triggerLoadRelay, which refreshes the first present detail. All three chains
 * share one CompositeDisposable that onCleared releases.
 */
package com.renlabex.education.android.ui.media.show

import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumDetail
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.isEmptyMedium
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.media.show.MediaShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class MediaShowContentViewModelImpl(
    override val mediumDescriptor: MediumDescriptor,
    mediaShowService: MediaShowService
) : StatefulChildViewModel, MediaShowContentViewModel {

    override var onClearedObserver: (() -> Unit)? = null
    private val triggerLoadRelay = PublishRelay.create<Unit>()
    /**
     * Holds the latest service detail, with null stored as empty; the filterNull readers below act
     * only on present values.
     */
    private val transientMediumDetailRelay = BehaviorRelay.createDefault<Optional<MediumDetail>>(Optional.empty())
    private val typeRelay = BehaviorRelay.createDefault<Optional<MediaPreviewType>>(Optional.empty())
    private val disposable: Disposable = CompositeDisposable(
        mediaShowService.detailObservable(mediumDescriptor)
            .map { it.toOptional() }
            .subscribe(transientMediumDetailRelay),

        triggerLoadRelay
            .switchMap { transientMediumDetailRelay.filterNull().take(1) }
            .subscribe { mediumDetail ->
                mediumDetail.refresh()
            },

        transientMediumDetailRelay.filterNull()
            .switchMap { mediumDetail ->
                Observable.combineLatest(mediumDetail.errorObservable, mediumDetail.workingObservable) { _, _ ->
                    !mediumDetail.mediumDescriptor.isEmptyMedium
                }
                    .filter { it }
                    .take(1)
                    .map {
                        // The combined boolean only gates the chain: the item emitted is the
                        // detail itself, taken once, and switchMap drops the wait if a newer
                        // detail arrives first.
                        mediumDetail
                    }
            }
            .map { mediumDetail ->
                (when (mediumDetail.type) {
                    // Image, story PDF and sticker media all share the image preview; any type
                    // other than these and video throws IllegalArgumentException inside the
                    // stream, so no type is published for it.
                    MediumType.Image, MediumType.StoryPdf, MediumType.Sticker -> MediaPreviewType.Image(
                        MediaShowImageViewModelImpl(mediumDetail)
                    )
                    MediumType.Video -> MediaPreviewType.Video(
                        MediaShowVideoViewModelImpl(mediumDetail)
                    )
                    else -> throw IllegalArgumentException("${mediumDetail.type} is not supported in media show")
                }).toOptional()
            }
            .subscribe(typeRelay)
    )

    /**
     * Used by MediaShowFragmentAdapter, whose item ids are the hashCode of this descriptor.
     */
    override val diffId: Any
        get() = mediumDescriptor

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    override val typeObservable: Observable<MediaPreviewType> =
        typeRelay.filterNull()
            .take(1)
            .observeOnMain()
            .doOnSubscribe {
                // The relay was created with a default, so value is never null. A refresh is
                // requested only while no preview type exists, so a later subscriber does not
                // reload.
                if (typeRelay.value!!.isNotPresent()) {
                    triggerLoadRelay.accept(Unit)
                }
            }

    /**
     * Yields the same first type as typeObservable but never requests a refresh itself.
     */
    override val type: LiveData<MediaPreviewType> =
        typeRelay.filterNull()
            .take(1)
            .observeOnMain()
            .toLiveData()
}
