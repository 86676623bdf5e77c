/*
 * Produces scroll targets for the moment screen by merging two sources. The first is the route's
 * own destination, emitted once per apply call and only if IsDestinationPresent accepts it. The
 * second is a target derived from each comment state change. Error, Enqueued and Uploaded changes
 * point at the affected comment, while Retried and null give an empty Optional and so no target.
 * Because the comment stream stays open, each later upload or failure yields a new target. The
 * ViewState argument is not read.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.moment.MomentsShowService
import renlabex.data.service.moment.comments.MomentCommentStateChangeInfo
import renlabex.ui.MomentShowDestinationPoint
import renlabex.ui.ViewState
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.compactMap

internal class ScrollToDestinationFunction constructor(
    private val type: MomentShowType,
    private val momentsShowService: MomentsShowService
) : Function<ViewState, ObservableSource<out Optional<MomentShowDestinationPoint>>> {

    override fun apply(
        t: ViewState
    ): Observable<Optional<MomentShowDestinationPoint>> =
        Observable.merge(
            Observable.just(type.destination.toOptional())
                .filter(IsDestinationPresent),
            momentsShowService.commentsService.commentStateChangeInfoObservable
                .compactMap { stateChange ->
                    when (stateChange) {
                        is MomentCommentStateChangeInfo.Error,
                        is MomentCommentStateChangeInfo.Enqueued,
                        is MomentCommentStateChangeInfo.Uploaded ->
                            MomentShowDestinationPoint.Comment(stateChange.momentCommentDescriptor)
                                .toOptional<MomentShowDestinationPoint>()
                        is MomentCommentStateChangeInfo.Retried, null ->
                            Optional.empty<MomentShowDestinationPoint>()
                    }
                }
        )
}
