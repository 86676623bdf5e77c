/*
 * The story show view model contract: it emits StoryShowRoute values and adds deleting a comment
 * response to the base show behaviour.
 */
package renlabex.ui.show.variant.story

import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.show.BaseShowViewModel

interface StoryShowViewModel : RoutingViewModel<StoryShowRoute>, BaseShowViewModel {
  fun deleteResponse(responseDescriptor: StoryCommentDescriptor)
}
