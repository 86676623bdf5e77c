/*
 * Options for cropping or scaling a medium's image into its frame.
 */
package com.renlabex.education.android.data.service.story.entity.display

enum class ImageCrop {
    None,
    Center,
    Fit,
    Circle
}
