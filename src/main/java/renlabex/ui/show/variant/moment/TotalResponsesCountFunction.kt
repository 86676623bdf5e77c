/*
 * Reads the comment count from an optional moment detail as an Int. It gives 0 when the detail or
 * its commentsCount is missing.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.utility.extension.unwrap

internal object TotalResponsesCountFunction : Function<Optional<MomentDetail>, Int> {

    override fun apply(t: Optional<MomentDetail>): Int = t.unwrap<MomentDetail>()?.commentsCount?.toInt() ?: 0
}
