/*
 * Reads the likes count from an optional moment detail, falling back to 0 when the detail is
 * absent or its count is null.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.utility.extension.unwrap

internal object LikesCount : Function<Optional<MomentDetail>, Long> {
    override fun apply(it: Optional<MomentDetail>) = it.unwrap()?.likesCount ?: 0L
}
