/*
 * Contract for showing a video: a LiveData URL and a preview bitmap that may be null.
 */
package com.renlabex.education.android.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

interface MediaShowVideoViewModel {
    val videoUrl: LiveData<String>

    val featureGif: Bitmap?
}
