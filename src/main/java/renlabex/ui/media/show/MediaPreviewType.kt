/*
 * Either an image or a video preview, with its view model.
 */
package renlabex.ui.media.show

sealed class MediaPreviewType {
    data class Image(val viewModel: MediaShowImageViewModel) : MediaPreviewType()
    data class Video(val viewModel: MediaShowVideoViewModel) : MediaPreviewType()
}
