/*
 * Supplies a fixed placeholder list of one blank image with a count of 1.
 */
package renlabex.ui.media.list

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Observable

object SkeletonListMediaViewModel : ListMediaViewModel {
    override val mediaCountObservable: Observable<Int> = Observable.just(1)
    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> = Observable.just(listOf(SkeletonImage))

    object SkeletonImage : ListMediaViewModel.Image {
        // The image has an empty URL, no GIF and a 1:1 ratio, and tapping it does nothing.
        override val featureGif: Bitmap? = null
        override val isVideo = false
        override fun tapped() {}
        override val featureUrl = ""
        override val ratio = 1f
    }
}
