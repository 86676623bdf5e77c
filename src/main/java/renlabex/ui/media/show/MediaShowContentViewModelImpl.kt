/*
 * Builds the preview for one medium. It copies the service's detail stream into a relay and waits
 * until that detail no longer describes an empty medium. It then wraps the detail in an image or
 * video preview view model and stores it in typeRelay. Subscribing to typeObservable requests a
 * load when no preview exists yet, and both public streams deliver only the first preview, on the
 * main thread.
 */
package renlabex.ui.media.show

import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumDetail
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.isEmptyMedium
import renlabex.data.service.media.show.MediaShowService
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class MediaShowContentViewModelImpl(
    override val mediumDescriptor: MediumDescriptor,
    mediaShowService: MediaShowService
) : StatefulChildViewModel, MediaShowContentViewModel {

    /**
     * Load requests carry no payload and are not replayed, so a request only acts once the chain
     * in disposable is subscribed.
     */
    private val triggerLoadRelay = PublishRelay.create<Unit>()
    /**
     * Holds the latest detail from the service and starts empty; as a BehaviorRelay it hands the
     * current value to late subscribers.
     */
    private val transientMediumDetailRelay = BehaviorRelay.createDefault<Optional<MediumDetail>>(Optional.empty())
    /**
     * Starts empty and receives the single preview type built from the first usable detail.
     */
    private val typeRelay = BehaviorRelay.createDefault<Optional<MediaPreviewType>>(Optional.empty())

    /**
     * There are three chains. The first copies details into the relay. The second answers each
     * load request by refreshing the first present detail, and switchMap lets a newer request
     * cancel an older wait. The third re-checks isEmptyMedium whenever a detail's error or working
     * stream emits, and keeps the first non-empty result.
     */
    private val disposable = CompositeDisposable(
        mediaShowService.detailObservable(mediumDescriptor).map { it.toOptional() }.subscribe(transientMediumDetailRelay),
        triggerLoadRelay.switchMap { transientMediumDetailRelay.filterNull().take(1) }.subscribe { it.refresh() },
        // Waits until the detail is usable before resolving the preview type
        transientMediumDetailRelay.filterNull().switchMap { transientDetail ->
            Observable.combineLatest(
                transientDetail.errorObservable,
                transientDetail.workingObservable,
                BiFunction { _, _ -> transientDetail.mediumDescriptor.isEmptyMedium }
            ).filter { !it }.take(1).map { transientDetail }
        }.map { detail ->
            when (detail.type) {
                // Image, StoryPdf and Sticker all share the image preview. Any other type throws,
                // which ends this chain through the empty error handler without setting a type.
                MediumType.Image,
                MediumType.StoryPdf,
                MediumType.Sticker -> MediaPreviewType.Image(MediaShowImageViewModelImpl(detail))
                MediumType.Video -> MediaPreviewType.Video(MediaShowVideoViewModelImpl(detail))
                else -> throw IllegalArgumentException("${detail.type} is not supported in media show")
            }.toOptional()
        }.subscribe({ typeRelay.accept(it) }, { })
    )

    /**
     * When this is subscribed and no type is stored yet, a load is triggered so the detail gets
     * refreshed.
     */
    override val typeObservable: Observable<MediaPreviewType> = typeRelay.filterNull().take(1)
        .observeOnMain()
        .doOnSubscribe {
            // This is never null, because the relay was created with a default empty Optional.
            val viewModel = typeRelay.value!!
            if (viewModel.isNotPresent()) {
                triggerLoadRelay.accept(Unit)
            }
        }

    override val type: LiveData<MediaPreviewType> = typeRelay.filterNull().take(1)
        .observeOnMain()
        .toLiveData()

    override var onClearedObserver: (() -> Unit)? = null
    /**
     * The adapter hashes this descriptor to get stable page ids.
     */
    override val diffId: Any
        get() = mediumDescriptor

    override fun onCleared() {
        super<StatefulChildViewModel>.onCleared()
        // Once disposed, no further details, refreshes or types flow through the relays.
        disposable.dispose()
    }
}
