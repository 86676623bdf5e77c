/*
 * Adapts a model Video into a VideoPreview by copying its fields once at construction and wrapping
 * its id in a VideoDescriptor.
 */
package com.renlabex.common.android.data.service.feature.teachme

import com.renlabex.common.android.data.service.feature.teachme.entity.VideoDescriptor
import com.renlabex.common.android.model.entity.Video
import com.renlabex.common.android.model.entity.VideoThumbnails
import com.renlabex.common.android.utility.Objects

class ConcreteVideoPreview(video: Video) : VideoPreview {

    override val videoDescriptor = VideoDescriptor(video.id())
    override val title = video.title()
    override val description = video.description()
    override val duration = video.duration()
    override val thumbnailUrls: VideoThumbnails? = video.thumbnailUrls()
    /**
     * Null when the video has no thumbnails; otherwise the candidates are passed in the order
     * high, medium, default, standard.
     */
    override val safeLargeImageUrl =
        thumbnailUrls?.run { Objects.firstNonNull(high(), medium(), defaultUrl(), standard()) }
}
