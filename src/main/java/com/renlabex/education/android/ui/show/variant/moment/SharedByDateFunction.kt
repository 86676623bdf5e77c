/*
 * Rx mapper that reads the date from a moment detail. Unlike the sibling mappers, it takes a
 * non-optional detail, so callers must unwrap first.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function
import java.util.Date

internal object SharedByDateFunction : Function<MomentDetail, Date> {
    override fun apply(it: MomentDetail): Date {
        return it.date
    }
}
