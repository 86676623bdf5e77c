/*
 * Reduces a ServiceValues snapshot of child descriptors and their editor previews to the number
 * reported by its count(), for use as an RxJava map step.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildCountSelector :
  Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Int> {

  override fun apply(it: ServiceValues<ChildDescriptor, EditorChildPreview>): Int = it.count()
}
