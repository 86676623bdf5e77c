/*
 * Looks up the editor preview of one child, fixed at construction, in each ServiceValues snapshot
 * it is applied to.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ChildPreviewSelector(
  private val descriptor: ChildDescriptor
) : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Optional<EditorChildPreview>> {

  override fun apply(
    values: ServiceValues<ChildDescriptor, EditorChildPreview>
  ): Optional<EditorChildPreview> {
    // The map lookup gives null for a child that is not in the snapshot. toOptional wraps that
    // nullable result so the function returns an Optional and never null, because RxJava map
    // functions may not return null.
    return values.map[descriptor].toOptional()
  }
}
