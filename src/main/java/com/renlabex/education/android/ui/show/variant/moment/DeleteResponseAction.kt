/*
 * Tap handler for deleting a response. Each call records an analytics action and then asks the
 * view model to route to deletion for the captured show type and comment descriptor.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.education.android.data.service.feature.moment.MomentShowType

internal class DeleteResponseAction(
        private val viewModel: MomentShowViewModelImpl,
        private val type: MomentShowType,
        private val descriptor: MomentCommentDescriptor) : () -> Unit {
    override fun invoke() {
        // Tracking runs before routing and happens on every call, with no guard against repeated
        // taps.
        track(Action.MomentShowTappedDelete)
        viewModel.route(MomentShowRoute.DeleteResponse(type, descriptor))
    }
}
