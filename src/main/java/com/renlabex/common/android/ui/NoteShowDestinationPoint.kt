/*
 * Parcelable sealed set of destinations inside a shown note; its only case, Comment, carries one
 * comment's descriptor.
 */
package com.renlabex.common.android.ui

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class NoteShowDestinationPoint: Parcelable {
    @Parcelize data class Comment(val commentDescriptor: NoteCommentDescriptor): NoteShowDestinationPoint()
}
