/*
 * Builds the stream of places a story screen should scroll to. It combines the story type's
 * initial destination, when one exists, with each comment whose state change is an error, an
 * enqueue or an upload. The incoming view state is never read, and every call returns a new merged
 * stream.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.show.StoriesShowService
import renlabex.data.service.story.show.StoryShowType
import renlabex.data.service.story.show.comments.StoryCommentStateChangeInfo
import renlabex.ui.StoryShowDestinationPoint
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.compactMap
import renlabex.utility.extension.toOptional

internal class ScrollToDestinationFunction(
        private val type: StoryShowType,
        private val storiesShowService: StoriesShowService
) : Function<ViewState, ObservableSource<out Optional<StoryShowDestinationPoint>>> {
    override fun apply(it: ViewState): ObservableSource<out Optional<StoryShowDestinationPoint>> {
        // Merge forwards items from both sources as they arrive; the initial destination comes out
        // at subscription, while comment changes keep arriving for as long as the service stream
        // runs.
        return Observable.merge(
                //  Initialization point
                Observable.just(type.destination.toOptional())
                        .filter(HasDestinationPredicate),

                //  Scroll to a comment whose state has changed
                storiesShowService.commentsService.commentStateChangeInfoObservable
                        .compactMap { stateChange ->
                            when (stateChange) {
                                is StoryCommentStateChangeInfo.Error,
                                is StoryCommentStateChangeInfo.Enqueued,
                                is StoryCommentStateChangeInfo.Uploaded -> {
                                    // Error, enqueued and uploaded changes each point at their own
                                    // comment; the explicit type argument widens the optional to
                                    // the base destination type so every branch has the same type.
                                    StoryShowDestinationPoint.Comment(stateChange.storyCommentDescriptor)
                                            .toOptional<StoryShowDestinationPoint>()
                                }
                                is StoryCommentStateChangeInfo.Retried, null -> Optional.empty()
                            }
                        })
    }
}
