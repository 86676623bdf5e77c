/*
 * Adds deleting a single response to the routing and base show view model contracts for moments.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.ui.show.BaseShowViewModel

interface MomentShowViewModel : RoutingViewModel<MomentShowRoute>, BaseShowViewModel {
  fun deleteResponse(responseDescriptor: MomentCommentDescriptor)
}
