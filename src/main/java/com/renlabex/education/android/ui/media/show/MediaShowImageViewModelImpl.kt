/*
 * Builds the image view model from one MediumDetail: show URLs from its show-info observable
 * become MediaShowImage values exposed as LiveData. The preview GIF and color are read once, at
 * construction.
 */
package com.renlabex.education.android.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.renlabex.common.android.data.service.media.MediumDetail
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData

class MediaShowImageViewModelImpl(detail: MediumDetail) : MediaShowImageViewModel {

    /**
     * Equal consecutive URLs are dropped before mapping, so a MediaShowImage is built only when
     * the show URL changes. Size and resized URL are reread from detail each time.
     */
    override val image: LiveData<MediaShowImage> =
        detail
            .showInfoObservable(false)
            .map { ImageUrl(it.showUrl) }
            .distinctUntilChanged()
            .map {
                MediaShowImage(
                    detail.size,
                    detail.imageUrl?.let { ImageUrl(it) },
                    it
                )
            }
            .observeOnMain()
            .toLiveData()

    override val featureGif: Bitmap? = detail.previewGif

    override val featureColor: ColorInt? = detail.previewColor?.let { ColorInt(it) }
}
