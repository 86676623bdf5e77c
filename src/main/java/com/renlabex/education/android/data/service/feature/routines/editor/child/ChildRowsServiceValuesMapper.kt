/*
 * Packs a list of (child, string) rows into ServiceValues, together with ChildDescriptorFromRow,
 * which takes each row's child from its first element.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal object ChildRowsServiceValuesMapper
    : Function<List<Pair<ChildDescriptor, String?>>,
        ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String?>>> {
    // The rows are passed on as they arrive; an empty list still yields a ServiceValues.
    override fun apply(rows: List<Pair<ChildDescriptor, String?>>) = ServiceValues(
        rows,
        ChildDescriptorFromRow
    )
}
