/*
 * Parcelable sealed set of destinations inside a shown moment; its only case, Comment, carries one
 * comment's descriptor.
 */
package com.renlabex.common.android.ui

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import kotlinx.parcelize.Parcelize

sealed class MomentShowDestinationPoint: Parcelable {
    @Parcelize data class Comment(val commentDescriptor: MomentCommentDescriptor): MomentShowDestinationPoint()
}
