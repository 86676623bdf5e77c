/*
 * Chooses where one comment's preview comes from: the loaded values when they hold a preview for
 * the descriptor, otherwise the pending-comment stream given at construction.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.comments.CommentPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PreviewOrPendingSelector(
    private val descriptor: PostCommentDescriptor,
    private val pendingCommentObservable: Observable<PendingChannelPostCommentPreview>,
) : Function<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, ObservableSource<out CommentPreview>> {
    override fun apply(values: ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>): ObservableSource<out CommentPreview> {
        // A hit emits that single preview and completes; a miss, whether the key is absent or
        // mapped to null, switches to the pending stream instead.
        return values.map[descriptor]?.let { Observable.just(it) } ?: pendingCommentObservable
    }
}
