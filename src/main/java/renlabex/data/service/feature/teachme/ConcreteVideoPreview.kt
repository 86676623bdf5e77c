/*
 * Builds a read-only preview from an API Video, copying its fields once at construction and
 * picking the first non-null thumbnail url.
 */
package renlabex.data.service.feature.teachme

import renlabex.data.api.model.entity.Video
import renlabex.data.service.feature.teachme.entity.VideoDescriptor

class ConcreteVideoPreview(
  video: Video
): VideoPreview {

  /**
   * Throws if the video has no id.
   */
  override val videoDescriptor = VideoDescriptor(video.id!!)
  override val title = video.title
  override val description = video.description
  override val duration = video.duration
  override val thumbnailUrls = video.thumbnailUrls

  // Largest available thumbnail; null when thumbnails exist but none has a url.
  override val safeLargeImageUrl: String? =
    thumbnailUrls?.run { listOf(high, medium, defaultUrl, standard).firstNotNullOfOrNull { it } }
}
