package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

/**
 * Maps an optional moment detail to whether it holds a value, turning a detail stream into a
 * present or absent flag.
 */
internal object IsDetailPresent : Function<Optional<MomentDetail>, Boolean> {
    override fun apply(detail: Optional<MomentDetail>): Boolean = detail.isPresent()
}
