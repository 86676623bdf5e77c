/*
 * Builds the image LiveData from a MediumDetail: each show URL its observable emits becomes a
 * MediaShowImage, which combines the detail's size and optional image URL and is delivered on the
 * main thread. The preview bitmap and color are read once, at construction.
 */
package renlabex.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediumDetail
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class MediaShowImageViewModelImpl(detail: MediumDetail) : MediaShowImageViewModel {

    override val image: LiveData<MediaShowImage> = run {
        val showFile = detail.showInfoObservable(false)
            .map { ImageUrl(it.getShowUrl()) }
            .distinctUntilChanged()
        // The show URL fills originalUrl, and detail.imageUrl, when non-null, fills resizedUrl;
        // the detail's fields are read again on each emission.
        val imageObservable: Observable<MediaShowImage> = showFile.map { file ->
            MediaShowImage(
                detail.size,
                detail.imageUrl?.let { ImageUrl(it) },
                file
            )
        }
        imageObservable
            .observeOnMain()
            .toLiveData()
    }
    override val featureGif: Bitmap? = detail.previewGif
    override val featureColor: ColorInt? = detail.previewColor?.let { ColorInt(it) }
}
