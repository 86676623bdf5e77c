/*
 * Keeps only those current children that also appear among the service values' descriptors,
 * preserving the order of the current list.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

internal object CurrentChildrenFilter :
  BiFunction<List<ChildDescriptor>,
    ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>,
    List<ChildDescriptor>> {
  override fun apply(currentChildren: List<ChildDescriptor>,
    values: ServiceValues<ChildDescriptor,
      Pair<ChildDescriptor, String>>):
    List<ChildDescriptor> {
    // A set turns each membership check into a hash lookup; for [A, B, C] checked against values
    // {B, C, D}, the result is [B, C].
    val descriptors = values.descriptors().toSet()
    return currentChildren.filter { it in descriptors }
  }
}
