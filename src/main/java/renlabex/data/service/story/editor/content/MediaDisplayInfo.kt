/*
 * A plain value holder for MediaElementDisplayInfo, with optional background and border colors and
 * an ImageCrop mode.
 */
package renlabex.data.service.story.editor.content

import renlabex.data.service.story.entity.display.ImageCrop
import renlabex.data.service.story.entity.display.MediaElementDisplayInfo

data class MediaDisplayInfo(
    override val backgroundColor: Int?,
    override val contentMode: ImageCrop,
    override val borderColor: Int?,
) : MediaElementDisplayInfo
