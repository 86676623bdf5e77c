/*
 * Turns API media block styles into display info. Hex background and border colours become int
 * colours when present, and the object fit picks the crop: Cover gives Center, and any other fit
 * or a missing one gives Fit.
 */
@file:JvmName("ConcreteStoriesEditorMediaElementKt")

package renlabex.data.service.story.editor.content

import renlabex.data.api.entity.MediaBlockObjectFit
import renlabex.data.api.entity.MediaBlockStyles
import renlabex.data.service.story.entity.display.ImageCrop
import renlabex.data.service.story.entity.display.MediaElementDisplayInfo
import renlabex.utility.extension.getIntColorFromHex

fun MediaBlockStyles.getDisplayInfo(): MediaElementDisplayInfo {
    val backgroundColor = backgroundColor?.getIntColorFromHex()
    val cropType = objectFit?.getCropType() ?: ImageCrop.Fit
    val borderColor = borderColor?.getIntColorFromHex()

    return MediaDisplayInfo(
        backgroundColor,
        cropType,
        borderColor,
    )
}

fun MediaBlockObjectFit.getCropType(): ImageCrop = when (this) {
    is MediaBlockObjectFit.Cover -> ImageCrop.Center
    else -> ImageCrop.Fit
}
