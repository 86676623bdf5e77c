/*
 * Maps an optional child descriptor to 1 when it is present and to 0 when it is empty, so each can
 * be counted as one or zero.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

internal object PresentOptionalToInt : Function<Optional<ChildDescriptor>, Int> {
    override fun apply(optional: Optional<ChildDescriptor>): Int {
        return if (optional.isPresent) 1 else 0
    }
}
