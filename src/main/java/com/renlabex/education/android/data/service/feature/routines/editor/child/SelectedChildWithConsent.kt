/*
 * Combines a fixed child and select flag with each incoming unconsented set to form a triple;
 * ChildSelectionMapper applies this to the observable's first set.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class SelectedChildWithConsent(private val child: ChildDescriptor, private val select: Boolean)
    : Function<Set<ChildDescriptor>, Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>> {
    override fun apply(unconsented: Set<ChildDescriptor>) =
        Triple(child, select, unconsented)
}
