/*
 * Returns the captured Optional, empty or not, for every Unit input, so each signal of a Unit
 * stream mapped through it becomes that same child.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

internal class ChildOptionalProvider(
    private val child: Optional<ChildPreview>
) : Function<Unit, Optional<ChildPreview>> {

    override fun apply(t: Unit): Optional<ChildPreview> {
        return child
    }
}
