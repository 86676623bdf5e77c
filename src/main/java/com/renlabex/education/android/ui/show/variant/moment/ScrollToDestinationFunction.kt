/*
 * Builds the stream of places the moment show screen should scroll to each time a view state
 * arrives. The show type's fixed destination, if it has one, is emitted at once, and destinations
 * from comment state changes follow as they occur. The incoming state value itself is ignored, so
 * every call builds a fresh merged stream with new subscriptions to both sources.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.MomentShowDestinationPoint
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import com.renlabex.education.android.data.service.moment.MomentsShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// Combines the initial destination of the show type with destinations from later comment state changes.
internal class ScrollToDestinationFunction(
        private val type: MomentShowType,
        private val momentsShowService: MomentsShowService
) : Function<ViewState, ObservableSource<out Optional<MomentShowDestinationPoint>>> {

    override fun apply(it: ViewState): ObservableSource<out Optional<MomentShowDestinationPoint>> {
        // merge interleaves both sources and completes only after both have completed; just
        // completes right after its single item, so the comment observable decides when the merged
        // stream ends.
        return Observable.merge(
                Observable.just(type
                        .destination
                        .toOptional())
                        .filter(IsPresentPredicate),
                momentsShowService
                        .getCommentsService()
                        .getCommentStateChangeInfoObservable()
                        .compactMap(CommentDestinationMapper))
    }
}
