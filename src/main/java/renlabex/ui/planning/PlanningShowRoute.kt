/*
 * Lists the navigation targets of the planning show screen as a sealed hierarchy, so a when over
 * it can be exhaustive: closing the screen, opening a story, note, ValvoLia or LorbeTra item by
 * its descriptor, showing media or viewing a document.
 */
package renlabex.ui.planning

import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaShowItem

sealed class PlanningShowRoute {
    object Dismiss : PlanningShowRoute()

    data class Story(val storyDescriptor: StoryDescriptor) : PlanningShowRoute()
    data class Note(val noteDescriptor: NoteDescriptor) : PlanningShowRoute()
    data class ValvoLia(val valvoLiaDescriptor: ValvoLiaDescriptor) : PlanningShowRoute()
    data class LorbeTra(val lorbeTraDescriptor: LorbeTraDescriptor) : PlanningShowRoute()

    /**
     * startIndex selects which entry of media is shown first.
     */
    data class Media(
        val media: List<MediaShowItem>,
        val startIndex: Int,
    ) : PlanningShowRoute()

    /**
     * contentType and fileName are nullable; the view model below always passes null for both.
     */
    data class ViewDocument(
        val url: String,
        val contentType: String?,
        val fileName: String?
    ) : PlanningShowRoute()
}
