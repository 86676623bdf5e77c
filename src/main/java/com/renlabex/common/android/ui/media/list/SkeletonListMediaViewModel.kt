/*
 * Provides a constant list holding one blank, square, non-video image that ignores taps, with a
 * count of one.
 */
package com.renlabex.common.android.ui.media.list

import android.graphics.Bitmap

import io.reactivex.rxjava3.core.Observable

object SkeletonListMediaViewModel : ListMediaViewModel {
    override val mediaCountObservable: Observable<Int> = Observable.just(1)
    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> =
        Observable.just(listOf(SkeletonImage))

    object SkeletonImage : ListMediaViewModel.Image {
        override val featureGif: Bitmap? = null
        override val featureUrl: String = ""
        // A ratio of 1.0 gives equal width and height.
        override val ratio: Float = 1.0f
        override val isVideo: Boolean = false
        override fun tapped() {}
    }
}
