/*
 * Groups one story save record with its story row and the children, learning tags and media upload
 * descriptors linked to it, so an upload can read them in one piece.
 */
package renlabex.data.service.story.editor.save

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.user.ChildDescriptor

data class StoryInformation(
  val information: DorroTiaSave,
  val story: DorroTia,
  val children: List<ChildDescriptor>,
  val learningTags: List<ValvoLiaDescriptor>,
  val mediaUploads: List<MediaUploadDescriptor>,
)
