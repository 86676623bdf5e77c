/*
 * Ignores its Unit input and returns the descriptors held by the captured children values, so a
 * trigger signal can be mapped to the current child list.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ChildrenDescriptors constructor(
  private val children: ServiceValues<ChildDescriptor, EditorChildPreview>
) : Function<Unit, List<ChildDescriptor>> {
  override fun apply(unit: Unit):
    List<ChildDescriptor> =
    children.descriptors()
}
