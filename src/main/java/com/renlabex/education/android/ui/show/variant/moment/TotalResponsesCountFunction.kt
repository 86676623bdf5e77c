/*
 * Rx mapper that gives the total response count of an optional moment detail as an Int.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

internal object TotalResponsesCountFunction : Function<Optional<MomentDetail>, Int> {
    override fun apply(it: Optional<MomentDetail>): Int {
        // The safe calls carry a null unwrapped detail through to the Elvis, which gives 0;
        // otherwise the count is converted with toInt.
        return it.unwrap()?.commentsCount?.toInt() ?: 0
    }
}
