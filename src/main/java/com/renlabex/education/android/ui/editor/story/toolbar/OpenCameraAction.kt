/*
 * Each time it is invoked, this no-argument action routes the story editor to the camera.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.ui.editor.story.StoryEditorRoute

internal class OpenCameraAction(
    private val route: (StoryEditorRoute) -> (Unit)
) : () -> (Unit) {
    override fun invoke() {
        route(StoryEditorRoute.OpenCamera)
    }
}
