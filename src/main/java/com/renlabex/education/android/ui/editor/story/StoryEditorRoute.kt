/*
 * Lists the navigation targets the story editor can request. Because the hierarchy is sealed, a
 * when over it can be exhaustive. Targets that need data carry it as properties, while the camera
 * and library picks are parameterless singletons.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken

sealed class StoryEditorRoute {

    data class ChildSelector(val instanceToken: StoriesEditorInstanceToken) : StoryEditorRoute()
    data class StoryTemplateSelector(val instanceToken: StoriesEditorInstanceToken,
                                     val centreDescriptor: CentreDescriptor) : StoryEditorRoute()

    object OpenCamera : StoryEditorRoute()
    object SelectMediaFromLibrary : StoryEditorRoute()
    /**
     * Unlike SelectMediaFromLibrary, this pick carries a flag on whether video may be chosen.
     */
    data class SelectSingleMediaFromLibraryForReplacement(val allowVideo: Boolean) : StoryEditorRoute()
    data class ValvoLiaSelector(val instanceToken: StoriesEditorInstanceToken) : StoryEditorRoute()
    data class ValvoLiaShow(val valvoLiaDescriptor: ValvoLiaDescriptor) : StoryEditorRoute()

}
