/*
 * Turns a list of child id strings into ChildDescriptor values, one per id and in the same order;
 * an empty list gives an empty list.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ChildIdsToDescriptors: Function<List<String>, List<ChildDescriptor>> {

    override fun apply(ids: List<String>): List<ChildDescriptor> {
        return ids.map { ChildDescriptor(it) }
    }

}
