/*
 * Gives true only when the optional moment detail is present and its user is non-null; an empty
 * Optional gives false.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.utility.extension.unwrap

internal object SharedByPresenceFunction : Function<Optional<MomentDetail>, Boolean> {

    override fun apply(t: Optional<MomentDetail>): Boolean = t.unwrap<MomentDetail>()?.user != null
}
