/*
 * Gets the children of an optional moment detail, giving an empty list when the detail is absent
 * or its children are null, so later steps never see null.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.user.ChildPreview
import renlabex.utility.extension.unwrap

internal object UnwrapChildren : Function<Optional<MomentDetail>, List<ChildPreview>> {
    override fun apply(it: Optional<MomentDetail>): List<ChildPreview> = it.unwrap()?.children ?: emptyList()
}
