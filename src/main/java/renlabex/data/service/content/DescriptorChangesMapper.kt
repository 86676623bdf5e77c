/*
 * Turns descriptor diffs into a stream of editor descriptors. Only descriptors that carry a
 * non-null editor descriptor are emitted.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.diff.DiffOperation
import renlabex.utility.diff.DiffedResult

// Emits the editor descriptors of the initial list and of added items; other operations emit nothing.
internal object DescriptorChangesMapper :
    Function<DiffedResult<ContentActivityDescriptor>, ObservableSource<out EditorContentActivityDescriptor>> {

    override fun apply(changes: DiffedResult<ContentActivityDescriptor>): ObservableSource<out EditorContentActivityDescriptor> {
        return when (changes) {
            is DiffedResult.Initial -> {
                // For the first full list, descriptors whose editor descriptor is null are
                // dropped, and the rest are emitted in list order.
                Observable.fromIterable(changes.list.mapNotNull { it.editorDescriptor })
            }

            is DiffedResult.ChangeSet -> {
                val diffs = changes.changes
                // The Add and AddAll operations are star-projected, so each item is cast to
                // ContentActivityDescriptor. This relies on the diff holding only that type. For
                // example, Add(d1), AddAll([d2, d3]) and a removal, where only d2 has a null
                // editor descriptor, emit e1 and then e3.
                val previewsToAdd: List<EditorContentActivityDescriptor> =
                    diffs.operations.flatMap { operation ->
                        when (operation) {
                            is DiffOperation.Add<*> ->
                                listOfNotNull((operation.item as ContentActivityDescriptor).editorDescriptor)
                            is DiffOperation.AddAll<*> ->
                                operation.items.mapNotNull { (it as ContentActivityDescriptor).editorDescriptor }
                            else -> emptyList()
                        }
                    }
                // An empty result gives an observable that completes without emitting.
                Observable.fromIterable(previewsToAdd)
            }
        }
    }
}
