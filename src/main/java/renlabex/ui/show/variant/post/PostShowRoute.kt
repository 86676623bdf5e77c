/*
 * Lists every navigation or dialog target the post screen can emit. Each subclass carries only the
 * data its target needs. Because the class is sealed, a `when` over these routes can be checked
 * for exhaustiveness.
 */
package renlabex.ui.show.variant.post

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.media.MediaShowItem
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

sealed class PostShowRoute {

    data class DeleteDialog(val type: PostShowType) : PostShowRoute()
    data class DeleteErrorDialog(val error: BaseErrorInformation) : PostShowRoute()
    /**
     * Pairs the item type with the specific response to delete.
     */
    data class DeleteResponse(
        val type: PostShowType,
        val responseDescriptor: PostCommentDescriptor,
    ) : PostShowRoute()

    object Dismiss : PostShowRoute()
    data class EditPost(val postDescriptor: ChannelItemDescriptor) : PostShowRoute()
    /**
     * startIndex picks which entry of media appears first.
     */
    data class ShowMedia(val media: List<MediaShowItem>, val startIndex: Int) : PostShowRoute()
    data class ViewDocument(val url: String, val contentType: String?, val fileName: String?) : PostShowRoute()
}
