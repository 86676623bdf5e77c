/*
 * Handles a chosen centre by logging a toolbar media tap and then routing to the story template
 * selector for that centre and the editor instance fixed at construction.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import com.renlabex.education.android.ui.editor.story.StoryEditorRoute

import io.reactivex.rxjava3.functions.Consumer

internal class CentreTemplateRouter(
    private val route: (StoryEditorRoute) -> (Unit),
    private val instanceToken: StoriesEditorInstanceToken
) : Consumer<CentreDescriptor> {
    override fun accept(centreDescriptor: CentreDescriptor) {
        // The analytics event is sent first, once for every accepted descriptor.
        track(Action.StoryEditorToolbarTappedMedia)

        route(StoryEditorRoute.StoryTemplateSelector(instanceToken, centreDescriptor))
    }
}
