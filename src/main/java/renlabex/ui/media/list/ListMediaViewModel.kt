/*
 * Declares a media list as a stream of images plus a media count, and the data each image carries.
 */
package renlabex.ui.media.list

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.TappableViewModel

interface ListMediaViewModel : EnabledViewModel {
    val imagesObservable: Observable<List<Image>>
    /**
     * Separate from the image list, so the two may differ.
     */
    val mediaCountObservable: Observable<Int>

    interface Image : TappableViewModel {
        val featureGif: Bitmap?
        val featureUrl: String
        val ratio: Float
        val isVideo: Boolean
    }
}
