/*
 * Exposes a MediumDetail's show URL as LiveData, plus its preview GIF, which is read once at
 * construction.
 */
package com.renlabex.education.android.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.renlabex.common.android.data.service.media.MediumDetail
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData

class MediaShowVideoViewModelImpl(detail: MediumDetail) : MediaShowVideoViewModel {

    /**
     * Deduplication runs after observeOnMain, so only a changed URL string reaches the LiveData.
     */
    override val videoUrl: LiveData<String> =
        detail
            .showInfoObservable(false)
            .map { it.showUrl }
            .observeOnMain()
            .distinctUntilChanged()
            .toLiveData()

    override val featureGif: Bitmap? = detail.previewGif
}
