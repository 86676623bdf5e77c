/*
 * Finds the captured child in each emitted children list by childDescriptor equality and exposes
 * it as an Optional UserPreview.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

class FindChildPreview(
  private val child: ChildPreview
) : Function<List<ChildPreview>, Optional<UserPreview>> {
  /**
   * The first match wins, and no match yields an empty Optional.
   */
  override fun apply(
    children: List<ChildPreview>
  ) = children
    .firstOrNull { it.childDescriptor == child.childDescriptor }
    .toOptional()
}
