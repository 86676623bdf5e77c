/*
 * Converts preview rows into descriptor-name pairs, building each ChildDescriptor from the row id,
 * with order and size kept; an empty list maps to an empty list.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreviewRow

internal object RowsToPairs : Function<List<ConcreteChildPreviewRow>, List<Pair<ChildDescriptor, String>>> {
    override fun apply(rows: List<ConcreteChildPreviewRow>) =
        rows.map { row ->
            Pair(
                ChildDescriptor(row.id),
                row.displayName
            )
        }
}
