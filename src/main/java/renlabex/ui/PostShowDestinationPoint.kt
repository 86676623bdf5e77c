/*
 * Parcelable destinations for showing a post: the post itself, its most recent comment, or a
 * specific comment by descriptor, so they can be passed in a Bundle.
 */
package renlabex.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

sealed class PostShowDestinationPoint : Parcelable {
    @Parcelize
    data object Post : PostShowDestinationPoint()

    @Parcelize
    data class MostRecentComment(val requestInputFocus: Boolean) : PostShowDestinationPoint()

    @Parcelize
    data class Comment(val commentDescriptor: PostCommentDescriptor) : PostShowDestinationPoint()
}
