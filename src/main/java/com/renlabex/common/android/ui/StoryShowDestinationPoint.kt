/*
 * A sealed, parcelable set of destination points, so values can travel inside a Bundle or Intent.
 */
package com.renlabex.common.android.ui

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import kotlinx.parcelize.Parcelize

sealed class StoryShowDestinationPoint : Parcelable {

    @Parcelize
    data class Comment(val commentDescriptor: StoryCommentDescriptor) : StoryShowDestinationPoint()
}
