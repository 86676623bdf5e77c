/*
 * Looks up one fixed child's display name in service values, taking the second element of the pair
 * stored under that descriptor.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class ChildPreviewPicker constructor(
  private val descriptor: ChildDescriptor
) : Function<ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>, Optional<String>> {
  /**
   * A missing map entry gives null, which is passed to toOptional instead of failing.
   */
  override fun apply(it: ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>):
    Optional<String> = it.map[descriptor]?.second.toOptional()
}
