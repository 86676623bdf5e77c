/*
 * Turns a story show destination into a one-item observable that carries the comment's descriptor,
 * for use inside a flatMap.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.StoryShowDestinationPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CommentDestination :
    Function<StoryShowDestinationPoint, ObservableSource<out Any>> {

    /**
     * The when has only the Comment branch, so any new destination subtype needs its own case
     * here.
     */
    override fun apply(destination: StoryShowDestinationPoint) = when (destination) {
        is StoryShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
    }
}
