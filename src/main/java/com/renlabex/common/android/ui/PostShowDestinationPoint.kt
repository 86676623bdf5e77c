/*
 * Parcelable sealed set of destinations inside a shown post: the post itself, its most recent
 * comment with an input-focus flag, or one comment by descriptor.
 */
package com.renlabex.common.android.ui

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import kotlinx.parcelize.Parcelize

sealed class PostShowDestinationPoint: Parcelable {
    @Parcelize data object Post: PostShowDestinationPoint()
    @Parcelize data class MostRecentComment(val requestInputFocus: Boolean): PostShowDestinationPoint()
    @Parcelize data class Comment(val commentDescriptor: PostCommentDescriptor): PostShowDestinationPoint()
}
