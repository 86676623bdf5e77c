/*
 * Rx mapper that gives the number of child previews in a list; an empty list gives 0, and no
 * display limit is subtracted.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.user.ChildPreview
import io.reactivex.rxjava3.functions.Function

internal object MoreChildrenCountFunction : Function<List<ChildPreview>, Int> {
    override fun apply(it: List<ChildPreview>) = it.size
}
