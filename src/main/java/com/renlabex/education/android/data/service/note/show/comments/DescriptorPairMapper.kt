/*
 * An RxJava Function that pairs each CommentsRequestService it receives with the one
 * NoteCommentDescriptor fixed at construction, so a map operator can carry both values downstream.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DescriptorPairMapper(private val descriptor: NoteCommentDescriptor) :
    Function<CommentsRequestService, Pair<CommentsRequestService, NoteCommentDescriptor>> {
    override fun apply(it: CommentsRequestService): Pair<CommentsRequestService, NoteCommentDescriptor> {
        // Every pair holds the same descriptor instance, whichever service arrives.
        return it to descriptor
    }
}
