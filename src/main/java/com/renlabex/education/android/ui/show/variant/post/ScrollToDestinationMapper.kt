/*
 * For each incoming ViewState, it returns a fresh ObservableSource of destinations to scroll to,
 * for an operator such as flatMap or switchMap. The ViewState value itself is ignored. The source
 * combines the destination carried by the post show type, if any, with destinations derived from
 * comment state changes.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ScrollToDestinationMapper(
    private val type: PostShowType,
    private val postsShowService: ChannelPostsShowService
) : Function<ViewState, ObservableSource<out Optional<PostShowDestinationPoint>>> {

    override fun apply(it: ViewState): ObservableSource<out Optional<PostShowDestinationPoint>> {
        // The just source emits on subscription, so a present type destination is emitted before
        // any later comment change. PresentDestinationPredicate drops an empty type destination,
        // and comment changes pass through CommentStateChangeDestinationMapper.
        return Observable.merge(
                Observable.just(type.destination.toOptional())
                        .filter(PresentDestinationPredicate),
                postsShowService.commentsService
                        .commentStateChangeInfoObservable
                        .compactMap(CommentStateChangeDestinationMapper))
    }
}
