/*
 * Lists the navigation destinations that a post screen can request, as a sealed set of routes, so
 * a consumer can match them exhaustively with when. Each variant carries only the data its
 * destination needs, for example the media list with a starting index, or a document url with an
 * optional content type and file name.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType

sealed class PostShowRoute {
    object Dismiss : PostShowRoute()

    data class EditPost(val postDescriptor: ChannelItemDescriptor) : PostShowRoute()

    /**
     * startIndex picks which entry of media is shown first. Nothing here checks it against the
     * size of the list.
     */
    data class ShowMedia(
        val media: List<MediaShowItem>,
        val startIndex: Int
    ) : PostShowRoute()

    data class ViewDocument(val url: String, val contentType: String?, val fileName: String?) : PostShowRoute()

    data class DeleteErrorDialog(val error: BaseErrorInformation) : PostShowRoute()

    data class DeleteDialog(val type: PostShowType) : PostShowRoute()

    data class DeleteResponse(val type: PostShowType, val responseDescriptor: PostCommentDescriptor) : PostShowRoute()
}
