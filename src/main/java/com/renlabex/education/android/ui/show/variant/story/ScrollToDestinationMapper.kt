/*
 * Maps each view state to a stream of scroll destinations that merges the destination fixed by the
 * show type, if any, with destinations derived from comment state changes in the comments service.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.StoryShowDestinationPoint
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import com.renlabex.education.android.data.service.story.show.StoryShowType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ScrollToDestinationMapper(
    private val type: StoryShowType,
    private val storiesShowService: StoriesShowService
) : Function<ViewState, ObservableSource<out Optional<StoryShowDestinationPoint>>> {

    /**
     * The viewState argument is not read, so every call returns an equivalent stream.
     */
    override fun apply(viewState: ViewState): ObservableSource<out Optional<StoryShowDestinationPoint>> {
        // The destination given with the type, followed by comments whose state changes
        val typePoint = type.destination
        // Filtering with PresentDestinationPredicate means a type without a destination adds no
        // item, not an empty Optional.
        val typeObservable = Observable.just(typePoint.toOptional())
            .filter(PresentDestinationPredicate)
        val commentStateChangesObservable = storiesShowService.commentsService.commentStateChangeInfoObservable
        val compactedCommentStateChangesObservable = commentStateChangesObservable.compactMap(CommentDestinationMapper)
        // merge subscribes to both sources; the type's destination is emitted straight away on
        // subscription, and comment destinations follow as changes arrive.
        return Observable.merge(
            typeObservable,
            compactedCommentStateChangesObservable
        )
    }

}
