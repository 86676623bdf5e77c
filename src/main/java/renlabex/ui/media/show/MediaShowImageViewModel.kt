/*
 * Describes what an image view observes: the image as LiveData, plus a nullable preview bitmap and
 * color.
 */
package renlabex.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import renlabex.ui.cell.ColorInt

interface MediaShowImageViewModel {
    val image: LiveData<MediaShowImage>
    val featureGif: Bitmap?
    val featureColor: ColorInt?
}
