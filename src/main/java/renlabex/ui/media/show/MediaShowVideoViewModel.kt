package renlabex.ui.media.show

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

/**
 * Supplies the stream URL and a still image for one video item.
 */
interface MediaShowVideoViewModel {

    val videoUrl: LiveData<String>

    val featureGif: Bitmap? // Can instead be rendered as layered Drawable
}
