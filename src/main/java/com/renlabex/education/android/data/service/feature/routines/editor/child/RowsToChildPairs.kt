/*
 * Turns index rows into pairs of child descriptor and display name, building each descriptor from
 * the row id and keeping the rows' order and any duplicates.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal object RowsToChildPairs :
  Function<List<ConcreteChildPreviewRow>, List<Pair<ChildDescriptor, String>>> {
  override fun apply(rows: List<ConcreteChildPreviewRow>): List<Pair<ChildDescriptor, String>> =
    rows.map { ChildDescriptor(it.id) to it.displayName }
}
