/*
 * Lists the destinations that the moment show view model can route to. Each subclass carries the
 * data its destination needs.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.data.service.feature.moment.MomentShowType

sealed class MomentShowRoute {
  /**
   * Dismiss is a singleton with no payload.
   */
  object Dismiss : MomentShowRoute()

  data class ChildList(
    val momentDescriptor: MomentDescriptor
  ) : MomentShowRoute()

  /**
   * DeleteResponse holds the same two values as the delete dialog's arguments.
   */
  data class DeleteResponse(
    val type: MomentShowType,
    val responseDescriptor: MomentCommentDescriptor
  ) : MomentShowRoute()

  data class ShowMedia(
    val media: List<MediaShowItem>,
    val startIndex: Int
  ) : MomentShowRoute()

  /**
   * DeleteErrorDialog wraps the error information to be shown.
   */
  data class DeleteErrorDialog(
    val error: BaseErrorInformation
  ) : MomentShowRoute()
}
