/*
 * Turns a moment-screen destination into an observable that emits that destination's comment
 * descriptor.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.MomentShowDestinationPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CommentDestinationObservable : Function<MomentShowDestinationPoint, ObservableSource<out Any>> {

    /**
     * The when needs no else because Comment covers every destination, so each call emits one
     * descriptor and completes.
     */
    override fun apply(destination: MomentShowDestinationPoint): ObservableSource<out Any> = when (destination) {
        is MomentShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
    }
}
