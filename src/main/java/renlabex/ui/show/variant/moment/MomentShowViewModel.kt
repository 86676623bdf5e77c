/*
 * Adds deletion of a moment response to a show view model whose navigation is expressed as
 * MomentShowRoute values.
 */
package renlabex.ui.show.variant.moment

import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.show.BaseShowViewModel

interface MomentShowViewModel : RoutingViewModel<MomentShowRoute>, BaseShowViewModel {
  fun deleteResponse(responseDescriptor: MomentCommentDescriptor)
}
