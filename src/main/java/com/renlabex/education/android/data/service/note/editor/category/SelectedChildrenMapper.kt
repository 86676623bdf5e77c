/*
 * Turns an optional selection into a list. When unwrap yields null the list is empty; otherwise it
 * holds exactly that one ChildDescriptor.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal object SelectedChildrenMapper: Function<Optional<ChildDescriptor>, List<ChildDescriptor>> {
    override fun apply(t: Optional<ChildDescriptor>): List<ChildDescriptor> {
        return t.unwrap()?.let { listOf(it) } ?: listOf()
    }

}
