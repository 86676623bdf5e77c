/*
 * Turns a list of string ids into ChildDescriptor values, one per string, keeping order and
 * duplicates, so an empty list stays empty.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ChildDescriptorListMapper : Function<List<String>, List<ChildDescriptor>> {
    override fun apply(it: List<String>): List<ChildDescriptor> = it.map(::ChildDescriptor)
}
