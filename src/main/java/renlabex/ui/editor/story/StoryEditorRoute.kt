/*
 * Lists every destination the story editor can navigate to: camera capture, library picking,
 * single-item replacement, template choice, ValvoLia picking and display, and child selection.
 * Routes without data are singleton objects, and routes tied to one editor carry its instance
 * token.
 */
package renlabex.ui.editor.story

import androidx.compose.runtime.Immutable
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * Being sealed, a when over these routes can be exhaustive, so adding a subclass makes such a when
 * without an else branch fail to compile.
 */
sealed class StoryEditorRoute {

    @Immutable
    object OpenCamera : StoryEditorRoute()

    @Immutable
    object SelectMediaFromLibrary : StoryEditorRoute()

    @Immutable
    data class SelectSingleMediaFromLibraryForReplacement(val allowVideo: Boolean) : StoryEditorRoute()

    data class StoryTemplateSelector(
        val instanceToken: StoriesEditorInstanceToken,
        val centreDescriptor: CentreDescriptor
    ) : StoryEditorRoute()

    @Immutable
    data class ValvoLiaSelector(
        val instanceToken: StoriesEditorInstanceToken
    ) : StoryEditorRoute()

    data class ValvoLiaShow(
        val valvoLiaDescriptor: ValvoLiaDescriptor
    ) : StoryEditorRoute()

    @Immutable
    data class ChildSelector(
        val instanceToken: StoriesEditorInstanceToken
    ) : StoryEditorRoute()
}
