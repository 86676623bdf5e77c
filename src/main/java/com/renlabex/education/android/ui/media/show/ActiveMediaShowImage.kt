/*
 * Pairs one media image with its Glide loads: an optional resized bitmap, the original file, and
 * mutable state for both.
 */
package com.renlabex.education.android.ui.media.show

import android.graphics.Bitmap
import com.bumptech.glide.request.FutureTarget
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File

internal data class ActiveMediaShowImage(
    val image: MediaShowImage,
    val resizedFuture: FutureTarget<Bitmap>?,
    val originalFuture: FutureTarget<File>,
    var resizedImageSource: ImageSource? = null,
    var originalInUse: Boolean = false
)
