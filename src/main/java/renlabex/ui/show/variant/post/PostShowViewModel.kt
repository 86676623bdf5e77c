/*
 * Contract for the post screen's view model. It emits PostShowRoute values and adds deletion of a
 * single response.
 */
package renlabex.ui.show.variant.post

import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.show.BaseShowViewModel

interface PostShowViewModel :
    RoutingViewModel<PostShowRoute>,
    BaseShowViewModel {

    fun deleteResponse(responseDescriptor: PostCommentDescriptor)
}
