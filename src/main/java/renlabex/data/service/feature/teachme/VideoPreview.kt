/*
 * Lists the nullable fields a video preview exposes, alongside the descriptor that identifies the
 * video.
 */
package renlabex.data.service.feature.teachme

import renlabex.data.api.model.entity.VideoThumbnails
import renlabex.data.service.feature.teachme.entity.VideoDescriptorConvertible

interface VideoPreview: VideoDescriptorConvertible {
  val title: String?
  val description: String?
  val duration: Int?
  val thumbnailUrls: VideoThumbnails?
  val safeLargeImageUrl: String?
}
