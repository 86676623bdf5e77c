/*
 * Unwraps a comment destination into a stream that emits its comment descriptor once, for use
 * inside a flat-mapping operator.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.ui.MomentShowDestinationPoint

/**
 * Comment descriptor of a destination point.
 */
internal class CommentDestinationDescriptor : Function<MomentShowDestinationPoint, ObservableSource<out Any>> {
    /**
     * The when has no else branch, so Comment must cover every case of the type; a new subtype
     * would need its own branch here.
     */
    override fun apply(t: MomentShowDestinationPoint): ObservableSource<out Any> =
        when (t) {
            is MomentShowDestinationPoint.Comment -> Observable.just(t.commentDescriptor)
        }
}
