package com.renlabex.education.android.ui.media.show

/**
 * Closed set of preview kinds, each wrapping the view model for a video or an image.
 */
sealed class MediaPreviewType {

    data class Video(
        val viewModel: MediaShowVideoViewModel
    ) : MediaPreviewType()

    data class Image(
        val viewModel: MediaShowImageViewModel
    ) : MediaPreviewType()

}
