package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.moment.MomentDetail

/**
 * Whether the moment is liked; false when there are no likes.
 */
internal object LikedFlag : Function<MomentDetail, Boolean> {
    /**
     * Null likes counts as not liked.
     */
    override fun apply(it: MomentDetail): Boolean = it.likes?.liked ?: false
}
