/*
 * Declares the contract a media list cell binds to: a stream of images, a separate stream with the
 * media count, and the enabled state inherited from EnabledViewModel.
 */
package com.renlabex.common.android.ui.media.list

import android.graphics.Bitmap

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel

import io.reactivex.rxjava3.core.Observable

interface ListMediaViewModel : EnabledViewModel {
    val imagesObservable: Observable<List<Image>>
    val mediaCountObservable: Observable<Int>
    interface Image : TappableViewModel {
        val featureGif: Bitmap?
        val featureUrl: String
        val ratio: Float
        val isVideo: Boolean
    }
}
