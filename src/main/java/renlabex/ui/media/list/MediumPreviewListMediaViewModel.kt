/*
 * Maps a stream of medium previews to list images and a total media count.
 */
package renlabex.ui.media.list

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediumPreview

/**
 * @param enabledObservable Defaults to false.
 */
class MediumPreviewListMediaViewModel(
    mediumPreviewsObservable: Observable<List<MediumPreview>>,
    override val enabledObservable: Observable<Boolean> = Observable.just(false)
) : ListMediaViewModel {
    /**
     * Shared and replayed so both streams below use one upstream subscription.
     */
    private val mPreviews = mediumPreviewsObservable.replayingShare()

    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> =
        mPreviews.map { it.filter { it.type.shouldShowThumbnail }.map { MediumPreviewListMediaViewModelImage(it) } }
    /**
     * Counts every preview, including those filtered out of the images.
     */
    override val mediaCountObservable: Observable<Int> = mPreviews.map { it.count() }
}
