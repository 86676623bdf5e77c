/*
 * A value holder for a media element's display settings; as a data class it compares and hashes by
 * all three fields.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.entity.display.ImageCrop
import com.renlabex.education.android.data.service.story.entity.display.MediaElementDisplayInfo

internal data class MediaDisplayInfo(
    override val backgroundColor: Int?,
    override val contentMode: ImageCrop,
    override val borderColor: Int?
) : MediaElementDisplayInfo
