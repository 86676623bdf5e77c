/*
 * Turns a comment deletion into a stream that emits a single Unit once the deletion has finished.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.moment.MomentsShowService

/**
 * Deletes a comment and emits once the deletion completes.
 */
internal class DeleteComment(private val service: MomentsShowService) :
    Function<MomentCommentDescriptor, ObservableSource<out Unit>> {
    /**
     * The Unit is only subscribed after the deletion completes; if the deletion fails, its error
     * ends the stream and no Unit is emitted.
     */
    override fun apply(descriptor: MomentCommentDescriptor): ObservableSource<out Unit> =
        service.commentsService.deleteComment(descriptor).andThen(Observable.just(Unit))
}
