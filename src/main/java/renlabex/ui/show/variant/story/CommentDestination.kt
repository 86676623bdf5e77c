/*
 * Maps a story-screen destination to a one-item Observable carrying the comment descriptor to
 * open.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.ui.StoryShowDestinationPoint

internal object CommentDestination : Function<StoryShowDestinationPoint, ObservableSource<out Any>> {
    override fun apply(destination: StoryShowDestinationPoint): ObservableSource<out Any> {
        // Comment is the only case handled, and the when is an expression, so a new destination
        // subtype needs its own branch here.
        return when (destination) {
            is StoryShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
        }
    }
}
