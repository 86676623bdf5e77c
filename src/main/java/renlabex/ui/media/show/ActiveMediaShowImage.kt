package renlabex.ui.media.show

import android.graphics.Bitmap
import com.bumptech.glide.request.FutureTarget
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File

/**
 * Tracks FutureTargets for an image that has been asked to show
 */
data class ActiveMediaShowImage(
        val image: MediaShowImage,
        val resizedFuture: FutureTarget<Bitmap>?,
        val originalFuture: FutureTarget<File>,
        var resizedImageSource: ImageSource? = null,
        var originalInUse: Boolean = false,
)
