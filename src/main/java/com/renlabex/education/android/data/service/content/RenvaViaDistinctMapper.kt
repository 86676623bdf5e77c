/*
 * Converts a list of pending routine event previews into ContentActivityPreview.RenvaVia entries
 * and drops later duplicates that share a key.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.feature.routines.editor.entity.getGarvaRioDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import io.reactivex.rxjava3.functions.Function

internal object RenvaViaDistinctMapper : Function<List<RenvaViaPreview>, List<ContentActivityPreview.RenvaVia>> {
    override fun apply(pendingEvents: List<RenvaViaPreview>): List<ContentActivityPreview.RenvaVia> {
        // A new set is made on each call, so duplicates are removed only within one list and never
        // across lists.
        val set = HashSet<Any>()
        // Keeps the first event per editor descriptor, falling back to the event's own descriptor.
        return pendingEvents
            .filter {
                // HashSet.add returns false for a key it already holds, so filter drops that
                // event. Example: keys K1, K2, K1 give two entries, for the first and second
                // events.
                set.add(it.renvaViaDescriptor.getGarvaRioDescriptor() ?: it.renvaViaDescriptor)
            }
            .map { ContentActivityPreview.RenvaVia(it) }
    }
}
