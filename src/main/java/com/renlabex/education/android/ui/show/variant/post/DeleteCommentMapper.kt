/*
 * Deletes the given comment and turns its completion into a single Unit emission for use in
 * observable chains.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class DeleteCommentMapper(
    private val postsShowService: ChannelPostsShowService
) : Function<PostCommentDescriptor, ObservableSource<out Unit>> {

    override fun apply(descriptor: PostCommentDescriptor): ObservableSource<out Unit> {
        // If the deletion fails, the error passes on and no Unit is emitted.
        return postsShowService.commentsService.deleteComment(descriptor)
            .andThen(Observable.just(Unit))
    }
}
