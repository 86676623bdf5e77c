/*
 * Takes the date from a moment detail; a detail whose date is null throws a NullPointerException.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import renlabex.data.service.moment.MomentDetail

internal object MomentDateFunction : Function<MomentDetail, Date> {

    override fun apply(t: MomentDetail): Date = t.date!!
}
