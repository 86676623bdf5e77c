/*
 * Ignores its Unit input and returns the descriptors of a ServiceValues snapshot captured at
 * construction. Every call therefore yields that same snapshot's descriptors, never a newer one.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ChildrenDescriptorsOf(
  private val children: ServiceValues<ChildDescriptor, EditorChildPreview>
) : Function<Unit, List<ChildDescriptor>> {

  override fun apply(unit: Unit): List<ChildDescriptor> = children.descriptors()
}
