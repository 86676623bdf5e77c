/*
 * Tap handler for one preview: it records an analytics action, then asks the story view model to
 * route to that preview's screen using the preview's descriptor.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview

internal class OpenValvoLia(
    private val storyShowViewModel: StoryShowViewModelImpl,
    private val preview: ValvoLiaPreview,
) : () -> Unit {
    override fun invoke() {
        track(Action.StoryShowTappedValvoLia)
        storyShowViewModel.route(StoryShowRoute.ValvoLiaShow(preview.valvoLiaDescriptor))
    }
}
