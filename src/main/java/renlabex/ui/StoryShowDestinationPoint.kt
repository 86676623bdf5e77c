/*
 * Parcelable destinations for showing a story; currently only a target comment identified by its
 * descriptor.
 */
package renlabex.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

sealed class StoryShowDestinationPoint : Parcelable {
    @Parcelize
    data class Comment(val commentDescriptor: StoryCommentDescriptor) : StoryShowDestinationPoint()
}
