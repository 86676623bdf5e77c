/*
 * Rx mapper that pulls the likes count out of an optional moment detail.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

internal object LikesCountFunction : Function<Optional<MomentDetail>, Long> {
    override fun apply(it: Optional<MomentDetail>): Long {
        // The Elvis falls back to 0 when the unwrapped detail is null, so the stream always gets a
        // number instead of a null.
        return it.unwrap()?.likesCount ?: 0
    }
}
