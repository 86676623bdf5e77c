/*
 * Declares every destination the story show screen can route to, each carrying only the data its
 * target needs. A view model emits these values, and a screen maps each one to a dialog, list,
 * editor or media viewer.
 */
package renlabex.ui.show.variant.story

import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.story.show.StoryShowType
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * Being sealed, all subclasses sit in this file, so a `when` over a route can be exhaustive with
 * no else branch.
 */
sealed class StoryShowRoute {
    data class ChildList(val storyDescriptor: StoryDescriptor) : StoryShowRoute()
    data class DeleteDialog(val type: StoryShowType) : StoryShowRoute()
    data class DeleteErrorDialog(val error: BaseErrorInformation) : StoryShowRoute()
    data class DeleteResponse(val type: StoryShowType, val responseDescriptor: StoryCommentDescriptor): StoryShowRoute()
    /**
     * An object rather than a data class because closing takes no arguments, so one shared
     * instance serves.
     */
    object Dismiss : StoryShowRoute()
    data class EditStory(val storyDescriptor: StoryDescriptor): StoryShowRoute()
    data class ValvoLiaShow(val valvoLiaDescriptor: ValvoLiaDescriptor) : StoryShowRoute()
    data class LikeList(val storyDescriptor: StoryDescriptor) : StoryShowRoute()
    data class ShowCollaborationActivity(val storyDescriptor: StoryDescriptor): StoryShowRoute()
    data class ShowMedia(val media: List<MediaShowItem>, val startIndex: Int) : StoryShowRoute()
    data class ViewerList(val storyDescriptor: StoryDescriptor): StoryShowRoute()
}
