/*
 * Attaches a fixed comment descriptor to each request service it receives, producing the pair type
 * that the cancel and retry consumers in this package accept.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class WithDescriptorPair(private val descriptor: NoteCommentDescriptor) :
    Function<CommentsRequestService, Pair<CommentsRequestService, NoteCommentDescriptor>> {
    override fun apply(it: CommentsRequestService) = Pair(it, descriptor)
}
