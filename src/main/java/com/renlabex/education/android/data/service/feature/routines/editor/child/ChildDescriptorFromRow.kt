/*
 * Returns the ChildDescriptor half of a (descriptor, string) row pair and discards the nullable
 * string.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import kotlin.Pair

internal object ChildDescriptorFromRow : (Pair<ChildDescriptor, String?>) -> ChildDescriptor {
    override fun invoke(it: Pair<ChildDescriptor, String?>) = it.first
}
