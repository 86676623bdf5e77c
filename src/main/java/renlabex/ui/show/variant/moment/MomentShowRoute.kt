/*
 * Lists the navigation outcomes a moment show screen can request, each subclass carrying the data
 * its destination needs.
 */
package renlabex.ui.show.variant.moment

import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.media.MediaShowItem
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

sealed class MomentShowRoute {
  data class ShowMedia(val media: List<MediaShowItem>, val startIndex: Int) : MomentShowRoute()
  data class ChildList(val momentDescriptor: MomentDescriptor) : MomentShowRoute()
  /**
   * Holds the same pair of types as MomentShowResponseDeleteDialogFragmentArgs, with the
   * descriptor named responseDescriptor.
   */
  data class DeleteResponse(
    val type: MomentShowType,
    val responseDescriptor: MomentCommentDescriptor
  ) : MomentShowRoute()
  data class DeleteErrorDialog(val error: BaseErrorInformation) : MomentShowRoute()
  /**
   * Carries no data, so one shared instance serves every dismissal.
   */
  object Dismiss : MomentShowRoute()
}
