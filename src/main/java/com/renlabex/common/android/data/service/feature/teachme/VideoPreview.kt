/*
 * Declares the read-only data a video preview carries beside the descriptor that identifies the
 * video; every property declared here is nullable.
 */
package com.renlabex.common.android.data.service.feature.teachme

import com.renlabex.common.android.data.service.feature.teachme.entity.VideoDescriptorConvertible
import com.renlabex.common.android.model.entity.VideoThumbnails

interface VideoPreview : VideoDescriptorConvertible {

    val title: String?
    val description: String?
    val duration: Int?
    val thumbnailUrls: VideoThumbnails?
    val safeLargeImageUrl: String?
}
