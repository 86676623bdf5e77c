/*
 * Turns diff results over content activity descriptors into a stream of editor descriptors,
 * emitting each one on its own. Descriptors with no editor descriptor are dropped. An initial
 * result contributes every item, while a change set contributes only the items it adds.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.diff.DiffOperation
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ContentActivityChangesToEditorMapper : Function<DiffedResult<out ContentActivityDescriptor>, ObservableSource<out EditorContentActivityDescriptor>> {
    override fun apply(changes: DiffedResult<out ContentActivityDescriptor>): ObservableSource<out EditorContentActivityDescriptor> {
        return when (changes) {
            is DiffedResult.Initial -> {
                // Every item of the initial list is checked, and each null editor descriptor is
                // skipped, so an initial list of five descriptors of which two lack editors emits
                // three values.
                val editors = changes.list.mapNotNull(ContentActivityDescriptor::getEditorDescriptor)
                Observable.fromIterable(editors)
            }
            is DiffedResult.ChangeSet -> {
                val editors = mutableListOf<EditorContentActivityDescriptor>()

                // Operations are read in order, so the emitted editors keep the order in which
                // they were added; any operation other than Add or AddAll contributes nothing.
                for (operation in changes.changes.operations) {
                    val itemEditors: List<EditorContentActivityDescriptor> = when (operation) {
                        is DiffOperation.Add<*> -> listOfNotNull(operation.item.getEditorDescriptor())
                        is DiffOperation.AddAll<*> -> operation.items.mapNotNull(ContentActivityDescriptor::getEditorDescriptor)
                        else -> emptyList() // Other operations yield no editor descriptors
                    }

                    editors.addAll(itemEditors)
                }

                // An empty list gives an observable that completes without emitting.
                Observable.fromIterable(editors)
            }
        }
    }
}
