/*
 * Converts API media block styles into display info for media elements. Hex colors become int
 * colors and stay null when absent, and the object fit becomes a crop type.
 */
@file:JvmName("ConcreteStoriesEditorMediaElementKt")

package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.data.api.entity.MediaBlockObjectFit
import com.renlabex.common.android.data.api.entity.MediaBlockStyles
import com.renlabex.common.android.utility.extension.getIntColorFromHex
import com.renlabex.education.android.data.service.story.entity.display.ImageCrop
import com.renlabex.education.android.data.service.story.entity.display.MediaElementDisplayInfo

fun MediaBlockStyles.getDisplayInfo(): MediaElementDisplayInfo = MediaDisplayInfo(
    backgroundColor = backgroundColor?.getIntColorFromHex(),
    cropType = objectFit?.getCropType() ?: ImageCrop.Fit,
    borderColor = borderColor?.getIntColorFromHex(),
)

/**
 * Only Cover maps to Center cropping; every other fit maps to Fit, which is also the fallback when
 * objectFit is null.
 */
fun MediaBlockObjectFit.getCropType(): ImageCrop = when (this) {
    is MediaBlockObjectFit.Cover -> ImageCrop.Center
    else -> ImageCrop.Fit
}
