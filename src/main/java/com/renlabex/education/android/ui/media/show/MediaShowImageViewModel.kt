/*
 * Read-only contract for showing one image: a LiveData image stream plus a preview bitmap and
 * color that may be null.
 */
package com.renlabex.education.android.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.cell.ColorInt

interface MediaShowImageViewModel {
    val image: LiveData<MediaShowImage>

    val featureGif: Bitmap?
    val featureColor: ColorInt?
}
