/*
 * Deletes a comment through the comments service and signals success with a single Unit.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.show.StoriesShowService

internal class DeleteCommentThenUnit(private val storiesShowService: StoriesShowService) : Function<StoryCommentDescriptor, ObservableSource<out Unit>> {
    override fun apply(descriptor: StoryCommentDescriptor): ObservableSource<out Unit> {
        // The Unit is emitted only after the delete call completes; if it fails, the error passes
        // downstream and no Unit follows.
        return storiesShowService
            .commentsService
            .deleteComment(descriptor)
            .andThen(Observable.just(Unit))
    }
}
