/*
 * Immutable value pairing an image's size with its optional resized URL and its original URL.
 */
package com.renlabex.education.android.ui.media.show

import android.util.Size
import com.renlabex.common.android.ui.cell.ImageUrl

data class MediaShowImage(val size: Size, val resizedUrl: ImageUrl?, val originalUrl: ImageUrl)
