/*
 * Exposes a video's show URL as main-thread LiveData, taken from the detail's show info with
 * `false` passed, emitting only when the URL changes, plus the detail's preview GIF.
 */
package renlabex.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import renlabex.data.service.media.MediumDetail
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class MediaShowVideoViewModelImpl(detail: MediumDetail) : MediaShowVideoViewModel {

    override val videoUrl: LiveData<String> =
        detail.showInfoObservable(false)
            .map { it.getShowUrl() }
            .observeOnMain()
            .distinctUntilChanged()
            .toLiveData()

    override val featureGif: Bitmap? = detail.previewGif
}
