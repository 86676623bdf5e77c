/*
 * Turns one stream of medium previews into list-cell images and a media count. Both outputs derive
 * from a single replayed upstream, so they share one subscription to it.
 */
package com.renlabex.common.android.ui.media.list

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview

import io.reactivex.rxjava3.core.Observable

class MediumPreviewListMediaViewModel(
    mediumPreviewsObservable: Observable<List<MediumPreview>>,
    override val enabledObservable: Observable<Boolean> = Observable.just(false)
) : ListMediaViewModel {

    // Shared by both derived streams; late subscribers get the latest emitted list.
    private val mediumPreviewsReplayObservable = mediumPreviewsObservable.replayingShare()

    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> =
        mediumPreviewsReplayObservable.map { mediumPreviews ->
            mediumPreviews.filter { it.type.shouldShowThumbnail }
                .map {
                    MediumPreviewListMediaViewModelImage(it)
                }
        }
    /**
     * Counts every preview, including filtered ones, so three previews with one hidden give two
     * images and a count of three.
     */
    override val mediaCountObservable: Observable<Int> = mediumPreviewsReplayObservable.map {
        it.size
    }
}
