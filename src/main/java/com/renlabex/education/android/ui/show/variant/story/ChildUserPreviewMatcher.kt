/*
 * Finds the entry in each emitted children list whose childDescriptor equals the captured child's,
 * and wraps it in an Optional.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal class ChildUserPreviewMatcher(

    private val child: ChildPreview
) : Function<List<ChildPreview>, Optional<UserPreview>> {

    /**
     * If descriptors repeat, the first match wins. An empty list or no match, such as after the
     * child is removed, gives an empty Optional.
     */
    override fun apply(children: List<ChildPreview>): Optional<UserPreview> = children.firstOrNull {
        it.childDescriptor == child.childDescriptor
    }.toOptional()
}
